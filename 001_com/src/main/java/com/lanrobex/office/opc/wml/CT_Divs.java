/*
 * Models a container of CT_Div children, written in appendMember order between a start tag and an
 * end tag in the WordprocessingML main namespace; CT_Div in turn accepts CT_Divs, so serialization
 * can recurse through nested lists.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Divs extends OfficeElement
{
	public CT_Divs()
	{
	}

	private static final long serialVersionUID = -1L;

	private @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();
	

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		// Accepts only CT_Div instances; appendMember does not consult it.
		if( CT_Div.class.isInstance(member))
		{
			return true;
		}
		else{
			return false;
		}
	}
	@Override
	public void serialize(OfficeElement tag,XmlSerializer xmlSerialize, String tagsname){
		try{
			CT_Divs test = (CT_Divs) tag;
 			xmlSerialize.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagsname);		
			// Each child is given this same serializer, so its tags nest inside this element.
			Iterator<OfficeElement> ite = test.getMembers();
			OfficeElement ele;
			while(ite.hasNext()){
				ele = ite.next();
				ele.serialize(ele, xmlSerialize, ele.getTagName());
			}
			
 			xmlSerialize.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagsname);		
		}catch (Exception e){
			// Failures are printed to standard error and not rethrown.
			System.err.println("CT_Divs");
			System.err.println(e);
		}
	}
}
