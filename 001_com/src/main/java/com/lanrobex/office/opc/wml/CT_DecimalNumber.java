/*
 * Models an element with one required val attribute and an ordered child list, written through an
 * XmlPull serializer in the WordprocessingML main namespace as the start tag, then val, then each
 * appended child under its own tag name, then the end tag.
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
public class CT_DecimalNumber extends OfficeElement
{
	public CT_DecimalNumber()
	{
	}

	private static final long serialVersionUID = -1L;

	/**
	 * Children kept in appendMember order; serialize emits them in the same order.
	 */
	private @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();
	

	
	public @Nonnull String val;

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Returns false for every input; appendMember does not check it.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return false;
	}
	@Override
	public void serialize(OfficeElement tag,XmlSerializer xmlSerialize, String tagsname){
		try{
			CT_DecimalNumber test = (CT_DecimalNumber) tag;
 			xmlSerialize.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagsname);		
 			// A null val throws here, after the start tag is written, and the catch below rethrows
 			// it to the caller.
 			xmlSerialize.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", test.val.toString());
			Iterator<OfficeElement> ite = test.getMembers();
			OfficeElement ele;
			while(ite.hasNext()){
				ele = ite.next();
				// Each child is given this same serializer, so its output nests between this
				// element's start and end tags.
				ele.serialize(ele, xmlSerialize, ele.getTagName());
			}
			
 			xmlSerialize.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagsname);		
		}catch (Exception e){
			System.err.println("CT_DecimalNumber");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
