/*
 * Models a DrawingML color change effect with a useA attribute and two color children that are
 * told apart by tag name. appendMember stores each child in order and reads a CT_Color child's tag
 * name to fill clrFrom or clrTo. serialize writes useA and then every child in insertion order.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_ColorChangeEffect extends OfficeElement {

	private static final long serialVersionUID = 0xFFFFFFFFFFFFFFFFL;
	@Nullable
	public Boolean useA = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Filled by appendMember from a CT_Color tagged clrFrom, and clrTo from one tagged clrTo. Both
	 * are null until such a child arrives.
	 */
	public CT_Color clrFrom;
	public CT_Color clrTo;

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement officeElement) {
		members.add(officeElement);
		if (CT_Color.class.isInstance(officeElement)) {
			CT_Color elem = (CT_Color) officeElement;
			// Both fields have the type CT_Color, so the tag name is the only way to tell them
			// apart, and it must be set on the child before it is appended. A CT_Color with any
			// other tag name goes into members but into neither field.
			if (elem.getTagName().equals("clrFrom"))
				clrFrom = elem;
			else if (elem.getTagName().equals("clrTo"))
				clrTo = elem;
		}
	}

	public boolean isValidateMember(OfficeElement officeElement) {
		@SuppressWarnings("unused")
		Class<? extends OfficeElement> t = officeElement.getClass();

		// Any CT_Color passes here whatever its tag name. The clrFrom and clrTo split happens only
		// in appendMember.
		if ((CT_Color.class).isInstance(officeElement)) {
			return true;
		}
		if ((CT_Color.class).isInstance(officeElement)) {
			return true;
		}
		return false;
	}

	public void serialize(OfficeElement element, XmlSerializer xs,
			String tagName) {
		try {
			CT_ColorChangeEffect obj = (CT_ColorChangeEffect) element;
			xs.startTag("http://schemas.openxmlformats.org/drawingml/2006/main",
					tagName);
			xs.attribute("", "useA", obj.useA.toString());

			Iterator<OfficeElement> it = obj.getMembers();
			while (it.hasNext()) {
				OfficeElement e = it.next();
				// Children are written in the order they were appended, so clrFrom comes out first
				// only if it was appended first.
				e.serialize(e, xs, e.getTagName());
			}

			xs.endTag("http://schemas.openxmlformats.org/drawingml/2006/main",
					tagName);

		} catch (Exception ex) {
			// The error is printed and swallowed, so the caller gets a normal return.
			System.err.println("CT_ColorChangeEffect");
			System.err.println(ex);
		}
	}

}
