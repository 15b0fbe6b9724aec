/*
 * Represents a DrawingML element that has no attributes and only an ordered child list. serialize
 * writes a start tag under the caller's name, then every appended child in insertion order, then
 * the matching end tag.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class CT_TextUnderlineLineFollowText extends OfficeElement {
	private static final long serialVersionUID = -1L;
	@Nonnull
	private java.util.List<OfficeElement> members = new java.util.LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement element) {
		members.add(element);
	}

	/**
	 * Returns false for any element, so a caller that validates before appending adds nothing
	 * here.
	 */
	public boolean isValidateMember(OfficeElement element) {
	Class<? extends OfficeElement> clazz =
			element.getClass();
		
		// No member validation.
		return false;
	}

	public void serialize(OfficeElement _o,
			org.xmlpull.v1.XmlSerializer serializer, String _name) {
		try {
			CT_TextUnderlineLineFollowText o =
					(CT_TextUnderlineLineFollowText) _o;
			serializer.startTag(
					"http://schemas.openxmlformats.org/drawingml/2006/main",
					_name);
			Iterator<OfficeElement> i = o.getMembers();
			while (i.hasNext()) {
				OfficeElement c = i.next();
				// Each child is passed itself as the object to write, the same way this class is
				// written by its own parent.
				c.serialize(c, serializer, c.getTagName());
			}
			serializer
					.endTag(
							"http://schemas.openxmlformats.org/drawingml/2006/main",
							_name);
		} catch (Exception e) {
			System.err.println("CT_TextUnderlineLineFollowText");
			System.err.println(e);
		}
	}
}
