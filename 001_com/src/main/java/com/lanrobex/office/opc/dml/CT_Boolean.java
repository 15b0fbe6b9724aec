/*
 * Models a DrawingML element that carries one val attribute and an ordered list of child elements,
 * and writes it as XML through an XmlPull serializer. appendMember keeps the children in insertion
 * order. serialize writes them in that order inside the element's start and end tags, and each
 * child uses its own tag name.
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
public class CT_Boolean extends OfficeElement {

	private static final long serialVersionUID = 0xFFFFFFFFFFFFFFFFL;
	@Nullable
	public String val = ITypeFormatter.StringFormatter.valueOf("0");

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement officeElement) {
		members.add(officeElement);
	}

	/**
	 * No element type is accepted here: the result is false whatever is passed.
	 */
	public boolean isValidateMember(OfficeElement officeElement) {
		@SuppressWarnings("unused")
		Class<? extends OfficeElement> t = officeElement.getClass();

		return false;
	}

	public void serialize(OfficeElement element, XmlSerializer xs,
			String tagName) {
		try {
			CT_Boolean obj = (CT_Boolean) element;
			xs.startTag("http://schemas.openxmlformats.org/drawingml/2006/main",
					tagName);
			// Attributes are written straight after startTag because the serializer takes
			// attributes only before any child content.
			xs.attribute("", "val", obj.val.toString());

			Iterator<OfficeElement> it = obj.getMembers();
			while (it.hasNext()) {
				OfficeElement e = it.next();
				e.serialize(e, xs, e.getTagName());
			}

			xs.endTag("http://schemas.openxmlformats.org/drawingml/2006/main",
					tagName);

		} catch (Exception ex) {
			// Failures are printed to standard error and swallowed, so the caller sees a normal
			// return.
			System.err.println("CT_Boolean");
			System.err.println(ex);
		}
	}

}
