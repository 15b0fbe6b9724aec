/*
 * Writes one element with a single val attribute and any appended children, using a null namespace
 * for the start and end tags. val starts null and has no default.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class CT_VerticalAlignFontProperty extends OfficeElement {
	private static final long serialVersionUID = -1L;

	@Nonnull
	public String val;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public java.util.Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	public boolean isValidateMember(OfficeElement member ) {
		// Rejects every element as a child.
		return false;
	}
	
	@Override
	public void serialize(OfficeElement element, org.xmlpull.v1.XmlSerializer	serializer, String tagName) {
		try {
			CT_VerticalAlignFontProperty elem = (CT_VerticalAlignFontProperty)element;

			serializer.startTag(null, tagName);
			if(val != null)
			serializer.attribute("", "val", elem.val.toString());

			java.util.Iterator<OfficeElement> iterator = elem.getMembers();
			while (iterator.hasNext()) {
				OfficeElement child = iterator.next();
						// Children are nested inside this element in the order they were appended.
						child.serialize(child, serializer, child.getTagName());

			}

			serializer.endTag(null, tagName);
		}catch(Exception e) {
			// A ClassCastException from a non-matching element, or any serializer error, is
			// printed and not rethrown, leaving the element unclosed.
			java.lang.System.err.println("CT_VerticalAlignFontProperty");
			java.lang.System.err.println(e);
		}
	}
}
