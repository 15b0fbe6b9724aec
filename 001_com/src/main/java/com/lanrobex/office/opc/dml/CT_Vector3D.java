/*
 * Represents a three-component vector as a DrawingML element with required string attributes dx,
 * dy and dz plus a child list. serialize writes the three attributes in that order, then the
 * children in insertion order, between start and end tags.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class CT_Vector3D extends OfficeElement {
	private static final long serialVersionUID = -1L;
	/**
	 * dx, dy and dz have no initial value, so callers must set all three before serialize, which
	 * writes each one unconditionally.
	 */
	public @Nonnull
	String dx;

	public @Nonnull
	String dy;

	public @Nonnull
	String dz;
	@Nonnull
	private java.util.List<OfficeElement> members = new java.util.LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement element) {
		members.add(element);
	}

	/**
	 * Returns false for any element.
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
			CT_Vector3D o = (CT_Vector3D) _o;
			serializer.startTag(
					"http://schemas.openxmlformats.org/drawingml/2006/main",
					_name);
			// Calling toString on each field means an unset field throws here, and the catch
			// prints the error instead of passing it on.
			serializer.attribute("", "dx",
					o.dx.toString());
			serializer.attribute("", "dy",
					o.dy.toString());
			serializer.attribute("", "dz",
					o.dz.toString());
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
			System.err.println("CT_Vector3D");
			System.err.println(e);
		}
	}
}
