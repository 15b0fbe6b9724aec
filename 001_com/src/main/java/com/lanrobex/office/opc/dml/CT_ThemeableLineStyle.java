/*
 * Represents a DrawingML element with no attributes whose children may be line properties or a
 * style matrix reference. Children are kept in insertion order and written in that order, each
 * under its own tag name, between this element's start and end tags.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class CT_ThemeableLineStyle extends OfficeElement {
	private static final long serialVersionUID = -1L;
	@Nonnull
	private java.util.List<OfficeElement> members = new java.util.LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * There is no limit on count: two CT_LineProperties can be appended, and both will be written.
	 */
	public void appendMember(OfficeElement element) {
		members.add(element);
	}

	public boolean isValidateMember(OfficeElement element) {
	Class<? extends OfficeElement> clazz =
			element.getClass();
		// Subclasses of either type also pass, because the test is isAssignableFrom on the
		// element's runtime class. Any other element returns false.
		if (CT_LineProperties.class.isAssignableFrom(clazz)) return true;
		if (CT_StyleMatrixReference.class.isAssignableFrom(clazz)) return true;
		
		return false;
	}

	public void serialize(OfficeElement _o,
			org.xmlpull.v1.XmlSerializer serializer, String _name) {
		try {
			CT_ThemeableLineStyle o = (CT_ThemeableLineStyle) _o;
			serializer.startTag(
					"http://schemas.openxmlformats.org/drawingml/2006/main",
					_name);
			Iterator<OfficeElement> i = o.getMembers();
			while (i.hasNext()) {
				OfficeElement c = i.next();
				c.serialize(c, serializer, c.getTagName());
			}
			serializer
					.endTag(
							"http://schemas.openxmlformats.org/drawingml/2006/main",
							_name);
		} catch (Exception e) {
			System.err.println("CT_ThemeableLineStyle");
			System.err.println(e);
		}
	}
}
