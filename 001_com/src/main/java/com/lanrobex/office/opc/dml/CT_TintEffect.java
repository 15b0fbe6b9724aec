/*
 * Represents a DrawingML element with two attributes, an Integer hue and a String amt, both set
 * from default text through ITypeFormatter, plus a child list. Both attributes are written on
 * every serialize call, followed by the children in insertion order.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class CT_TintEffect extends OfficeElement {
	private static final long serialVersionUID = -1L;
	/**
	 * Starts from the text "0" parsed by ITypeFormatter, so a new instance already has a value to
	 * write.
	 */
	public @Nullable
	Integer hue = ITypeFormatter.IntegerFormatter.valueOf("0");

	public @Nullable
	String amt = ITypeFormatter.StringFormatter.valueOf("0%");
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
			CT_TintEffect o = (CT_TintEffect) _o;
			serializer.startTag(
					"http://schemas.openxmlformats.org/drawingml/2006/main",
					_name);
			// Written without a null check, so hue and amt must be non-null here; otherwise
			// toString throws and the catch prints the error.
			serializer.attribute("", "hue",
					o.hue.toString());
			serializer.attribute("", "amt",
					o.amt.toString());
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
			System.err.println("CT_TintEffect");
			System.err.println(e);
		}
	}
}
