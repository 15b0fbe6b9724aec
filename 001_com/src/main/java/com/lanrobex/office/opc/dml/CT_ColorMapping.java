/*
 * Models a DrawingML color mapping with twelve required string attributes, bg1 through folHlink,
 * plus optional child elements. serialize writes the twelve attributes in a fixed order and then
 * the children in insertion order. Unlike the other classes here, it prints a failure and then
 * rethrows it as a RuntimeException.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_ColorMapping extends OfficeElement {

	private static final long serialVersionUID = 0xFFFFFFFFFFFFFFFFL;
	/**
	 * None of the twelve string fields has an initializer, so each starts null until a caller
	 * assigns it.
	 */
	@Nonnull
	public String bg1;
	@Nonnull
	public String tx1;
	@Nonnull
	public String bg2;
	@Nonnull
	public String tx2;
	@Nonnull
	public String accent1;
	@Nonnull
	public String accent2;
	@Nonnull
	public String accent3;
	@Nonnull
	public String accent4;
	@Nonnull
	public String accent5;
	@Nonnull
	public String accent6;
	@Nonnull
	public String hlink;
	@Nonnull
	public String folHlink;

	/**
	 * Children are written after all twelve attributes, in insertion order.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement officeElement) {
		// Appends with no type check.
		members.add(officeElement);
	}

	public boolean isValidateMember(OfficeElement officeElement) {
		@SuppressWarnings("unused")
		Class<? extends OfficeElement> t = officeElement.getClass();

		if ((CT_OfficeArtExtensionList.class).isInstance(t)) {
			return true;
		}
		return false;
	}

	/**
	 * If any mapped attribute is still null, toString throws at that attribute and the error is
	 * passed on to the caller.
	 */
	public void serialize(OfficeElement element, XmlSerializer xs,
			String tagName) {
		try {
			CT_ColorMapping obj = (CT_ColorMapping) element;
			xs.startTag("http://schemas.openxmlformats.org/drawingml/2006/main",
					tagName);
			// The output attribute order follows these calls, from bg1 to folHlink. All of them
			// must come before the child loop because the serializer takes attributes only before
			// content.
			xs.attribute("", "bg1", obj.bg1.toString());
			xs.attribute("", "tx1", obj.tx1.toString());
			xs.attribute("", "bg2", obj.bg2.toString());
			xs.attribute("", "tx2", obj.tx2.toString());
			xs.attribute("", "accent1", obj.accent1.toString());
			xs.attribute("", "accent2", obj.accent2.toString());
			xs.attribute("", "accent3", obj.accent3.toString());
			xs.attribute("", "accent4", obj.accent4.toString());
			xs.attribute("", "accent5", obj.accent5.toString());
			xs.attribute("", "accent6", obj.accent6.toString());
			xs.attribute("", "hlink", obj.hlink.toString());
			xs.attribute("", "folHlink", obj.folHlink.toString());

			Iterator<OfficeElement> it = obj.getMembers();
			while (it.hasNext()) {
				OfficeElement e = it.next();
				e.serialize(e, xs, e.getTagName());
			}

			xs.endTag("http://schemas.openxmlformats.org/drawingml/2006/main",
					tagName);

		} catch (Exception ex) {
			System.err.println("CT_ColorMapping");
			System.err.println(ex);
			// The original exception becomes the cause, so it reaches the caller without adding a
			// checked exception such as the serializer's IOException to the signature.
			throw new RuntimeException(ex);
		}
	}

}
