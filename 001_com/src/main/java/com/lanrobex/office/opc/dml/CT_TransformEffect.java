/*
 * Represents a DrawingML element with six attributes, each given a default through ITypeFormatter,
 * plus a child list. serialize writes all six attributes on every call in the order sx, sy, kx,
 * ky, tx, ty, then writes the children in insertion order.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class CT_TransformEffect extends OfficeElement {
	private static final long serialVersionUID = -1L;
	/**
	 * sx and sy start from the text "100%", and kx, ky, tx and ty start from "0", each passed
	 * through ITypeFormatter.
	 */
	public @Nullable
	String sx = ITypeFormatter.StringFormatter.valueOf("100%");

	public @Nullable
	String sy = ITypeFormatter.StringFormatter.valueOf("100%");

	/**
	 * kx and ky are Integers while the other four are Strings, so only these two go through
	 * IntegerFormatter.
	 */
	public @Nullable
	Integer kx = ITypeFormatter.IntegerFormatter.valueOf("0");

	public @Nullable
	Integer ky = ITypeFormatter.IntegerFormatter.valueOf("0");

	public @Nullable
	String tx = ITypeFormatter.StringFormatter.valueOf("0");

	public @Nullable
	String ty = ITypeFormatter.StringFormatter.valueOf("0");
	@Nonnull
	private java.util.List<OfficeElement> members = new java.util.LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement element) {
		members.add(element);
	}

	public boolean isValidateMember(OfficeElement element) {
	Class<? extends OfficeElement> clazz =
			element.getClass();
		
		// No member validation.
		return false;
	}

	public void serialize(OfficeElement _o,
			org.xmlpull.v1.XmlSerializer serializer, String _name) {
		try {
			CT_TransformEffect o = (CT_TransformEffect) _o;
			serializer.startTag(
					"http://schemas.openxmlformats.org/drawingml/2006/main",
					_name);
			// All six attributes are written with no null check, so each must be non-null. A fresh
			// instance meets this through its defaults.
			serializer.attribute("", "sx",
					o.sx.toString());
			serializer.attribute("", "sy",
					o.sy.toString());
			serializer.attribute("", "kx",
					o.kx.toString());
			serializer.attribute("", "ky",
					o.ky.toString());
			serializer.attribute("", "tx",
					o.tx.toString());
			serializer.attribute("", "ty",
					o.ty.toString());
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
			System.err.println("CT_TransformEffect");
			System.err.println(e);
		}
	}
}
