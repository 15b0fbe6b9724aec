/*
 * Models an element with no attributes whose appended children are written in order, each under
 * its own tag name, between a start tag and an end tag in the WordprocessingML main namespace.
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
public class CT_DivBdr extends OfficeElement
{
	public CT_DivBdr()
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
		// True only for a CT_Border; appendMember adds any element regardless of this check.
		if( CT_Border.class.isInstance(member)  |
				CT_Border.class.isInstance(member)  |
				CT_Border.class.isInstance(member)  |
				CT_Border.class.isInstance(member)){
				return true;
		}
		else{
			return false;
		}
	}

	@Override
	public void serialize(OfficeElement tag,XmlSerializer xmlSerialize, String tagsname){
		try{
			// An empty members list still produces a start tag and an end tag with nothing between
			// them.
			CT_DivBdr test = (CT_DivBdr) tag;
 			xmlSerialize.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagsname);		
			Iterator<OfficeElement> ite = test.getMembers();
			OfficeElement ele;
			while(ite.hasNext()){
				ele = ite.next();
				ele.serialize(ele, xmlSerialize, ele.getTagName());
			}
			
 			xmlSerialize.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagsname);		
		}catch (Exception e){
			// Errors are printed and not rethrown, so the method returns normally after a failure.
			System.err.println("CT_DivBdr");
			System.err.println(e);
		}
	}
}
