/*
 * Models one tab stop as a DrawingML element with two optional string attributes and an ordered
 * list of child elements. serialize opens the tag under the name the caller passes in, writes
 * whichever attributes are non-null, has each child write itself under its own tag name, and then
 * closes the tag.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class CT_TextTabStop extends OfficeElement {
	private static final long serialVersionUID = -1L;
	public @Nullable
	String pos;

	public @Nullable
	String algn;
	@Nonnull
	private java.util.List<OfficeElement> members = new java.util.LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement element) {
		members.add(element);
	}

	/**
	 * Returns false for every element, whatever its class.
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
			// The cast assumes _o is a CT_TextTabStop. Any other type throws ClassCastException,
			// which the catch below prints to standard error instead of passing on to the caller.
			CT_TextTabStop o = (CT_TextTabStop) _o;
			serializer.startTag(
					"http://schemas.openxmlformats.org/drawingml/2006/main",
					_name);
			// Each attribute is written only when it is set.
			if (o.pos != null)
				serializer.attribute("", "pos",
						o.pos.toString());
			if (o.algn != null)
				serializer.attribute("", "algn",
						o.algn.toString());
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
			System.err.println("CT_TextTabStop");
			System.err.println(e);
		}
	}
}
