/*
 * Models a 2D transform element with optional rot, flipH and flipV attributes and child elements.
 * appendMember stores every child in members and also keeps direct references to the latest point
 * and size children in off and ext. serialize writes only the non-null attributes and then the
 * members list.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class CT_Transform2D extends OfficeElement {
	private static final long serialVersionUID = -1L;
	public @Nullable
	Long rot;

	public @Nullable
	String flipH;

	public @Nullable
	String flipV;
	/**
	 * Points to the most recent CT_Point2D passed to appendMember; it offers quick reading access
	 * and is not written separately.
	 */
	public CT_Point2D off;
	public CT_PositiveSize2D ext;
	@Nonnull
	private java.util.List<OfficeElement> members = new java.util.LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement element) {
		members.add(element);
	// The element is both stored in members and remembered in off or ext. serialize writes only
	// members, so assigning off or ext directly does not change the output. isInstance also
	// matches subclasses.
	if (CT_Point2D.class.isInstance(element))
			off = (CT_Point2D) element;
		else if (CT_PositiveSize2D.class.isInstance(element))
			ext = (CT_PositiveSize2D) element;
	}

	public boolean isValidateMember(OfficeElement element) {
	Class<? extends OfficeElement> clazz =
			element.getClass();
		if (CT_Point2D.class.isAssignableFrom(clazz)) return true;
		if (CT_PositiveSize2D.class.isAssignableFrom(clazz)) return true;
		
		return false;
	}

	/**
	 * rot, flipH and flipV are written as attributes when set, followed by the child elements.
	 */
	public void serialize(OfficeElement _o,
			org.xmlpull.v1.XmlSerializer serializer, String _name) {
		try {
			CT_Transform2D o = (CT_Transform2D) _o;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", _name);
			if (o.rot != null)
				serializer.attribute("", "rot", String.valueOf(o.rot));
			if (o.flipH != null)
				serializer.attribute("", "flipH", o.flipH);
			if (o.flipV != null)
				serializer.attribute("", "flipV", o.flipV);
			Iterator<OfficeElement> i = o.getMembers();
			while (i.hasNext()) {
				OfficeElement c = i.next();
				c.serialize(c, serializer, c.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", _name);
		} catch (Exception e) {
			System.err.println("CT_Transform2D");
			System.err.println(e);
		}
	}
}
