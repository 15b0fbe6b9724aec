/*
 * Models a VML shadow element as eleven nullable string attributes plus a list of child elements,
 * written back out by serialize. appendMember stores any child without a type check, while
 * isValidateMember returns false for every non-null argument. serialize flushes the serializer,
 * writes the non-null attributes in a fixed order, then each child, then the end tag. Any failure
 * is printed and rethrown as a RuntimeException, so a caller always learns that the element was
 * not completed.
 */
package com.lanrobex.office.opc.vml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Shadow extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement o) {
		members.add(o);
	}

	/**
	 * o.getClass() is evaluated first, so a null argument throws NullPointerException; any other
	 * argument gets false.
	 */
	public boolean isValidateMember(OfficeElement o) {
		Class c = o.getClass();

		return false;
	}

	/**
	 * Each attribute below is written only when non-null, with no namespace.
	 */
	@Nullable
	public String id;
	@Nullable
	public String on;
	@Nullable
	public String type;
	@Nullable
	public String obscured;
	@Nullable
	public String color;
	@Nullable
	public String opacity;
	@Nullable
	public String offset;
	@Nullable
	public String color2;
	@Nullable
	public String offset2;
	@Nullable
	public String origin;
	@Nullable
	public String matrix;

	@Override
	public void serialize(OfficeElement classPtr, XmlSerializer serializer,
			String tagName) {
		try {
			CT_Shadow elem = (CT_Shadow) classPtr;

			// Pending output is flushed before this element starts, so text from earlier elements
			// reaches the underlying writer even if this element then fails.
			serializer.flush();
			serializer.startTag("urn:schemas-microsoft-com:vml", tagName);

			if (elem.id != null) {
				serializer.attribute("", "id", elem.id.toString());
			}

			if (elem.on != null) {
				serializer.attribute("", "on", elem.on.toString());
			}

			if (elem.type != null) {
				serializer.attribute("", "type", elem.type.toString());
			}
			if (elem.obscured != null) {
				serializer.attribute("", "obscured", elem.obscured.toString());
			}
			if (elem.color != null) {
				serializer.attribute("", "color", elem.color.toString());
			}
			if (elem.opacity != null) {
				serializer.attribute("", "opacity", elem.opacity.toString());
			}
			if (elem.offset != null) {
				serializer.attribute("", "offset", elem.offset.toString());
			}
			if (elem.color2 != null) {
				serializer.attribute("", "color2", elem.color2.toString());
			}
			if (elem.offset2 != null) {
				serializer.attribute("", "offset2", elem.offset2.toString());
			}
			if (elem.origin != null) {
				serializer.attribute("", "origin", elem.origin.toString());
			}
			if (elem.matrix != null) {
				serializer.attribute("", "matrix", elem.matrix.toString());
			}

			// Children follow all attributes and are written in append order under their own tag
			// names.
			Iterator<OfficeElement> iter = elem.getMembers();
			while (iter.hasNext()) {
				OfficeElement o = iter.next();
				o.serialize(o, serializer, o.getTagName());
			}
			serializer.endTag("urn:schemas-microsoft-com:vml", tagName);
		} catch (Exception e) {
			System.err.println("CT_Shadow");
			System.err.println(e);
			// After printing, the failure is rethrown unchecked; inside CT_RoundRect.serialize it
			// is caught again there, and that parent's end tag is never written.
			throw new RuntimeException(e);
		}
	}

}
