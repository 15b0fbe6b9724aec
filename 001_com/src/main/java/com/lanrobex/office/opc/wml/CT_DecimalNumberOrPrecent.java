/*
 * Models an element with one required val attribute and ordered children, serialized through an
 * XmlPull serializer in the WordprocessingML main namespace: start tag, val, each appended child
 * under its own tag name, end tag.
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
public class CT_DecimalNumberOrPrecent extends OfficeElement
{
	public CT_DecimalNumberOrPrecent()
	{
	}

	private static final long serialVersionUID = -1L;

	/**
	 * Children in insertion order; serialize reads only this list.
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
	 * Returns false for every input; appendMember adds members without consulting it.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return false;
	}
	@Override
	public void serialize(OfficeElement tag,XmlSerializer xmlSerialize, String tagsname){
		try{
			// Casting tag instead of using this means a mismatched argument throws
			// ClassCastException, which the catch wraps and rethrows.
			CT_DecimalNumberOrPrecent test = (CT_DecimalNumberOrPrecent) tag;
 			xmlSerialize.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagsname);		
 			// val is required; a null here throws after startTag, and the catch below rethrows it to
 			// the caller.
 			xmlSerialize.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", test.val.toString());
			Iterator<OfficeElement> ite = test.getMembers();
			OfficeElement ele;
			while(ite.hasNext()){
				ele = ite.next();
				// Each child writes itself into the same serializer, so its tags nest inside this
				// element.
				ele.serialize(ele, xmlSerialize, ele.getTagName());
			}
			
 			xmlSerialize.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagsname);		
		}catch (Exception e){
			System.err.println("CT_DecimalNumberOrPrecent");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
