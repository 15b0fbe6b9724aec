/*
 * Models a list of tab stops as a DrawingML element with no attributes, only an ordered list of
 * children. isValidateMember accepts CT_TextTabStop and its subclasses. serialize writes the
 * children in the order appendMember added them, each under its own tag name, between the start
 * and end tags of the name passed in.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class CT_TextTabStopList extends OfficeElement {
	private static final long serialVersionUID = -1L;
	@Nonnull
	private java.util.List<OfficeElement> members = new java.util.LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Appends without calling isValidateMember, so a caller that wants the restriction must test
	 * the element first.
	 */
	public void appendMember(OfficeElement element) {
		members.add(element);
	}

	public boolean isValidateMember(OfficeElement element) {
	Class<? extends OfficeElement> clazz =
			element.getClass();
		if (CT_TextTabStop.class.isAssignableFrom(clazz)) return true;
		
		return false;
	}

	public void serialize(OfficeElement _o,
			org.xmlpull.v1.XmlSerializer serializer, String _name) {
		try {
			CT_TextTabStopList o = (CT_TextTabStopList) _o;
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
			System.err.println("CT_TextTabStopList");
			System.err.println(e);
		}
	}
}
