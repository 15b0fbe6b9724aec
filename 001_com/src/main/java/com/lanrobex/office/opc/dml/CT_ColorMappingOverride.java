/*
 * Models a DrawingML override element that wraps child elements and writes them inside its own
 * tag. isValidateMember accepts a CT_EmptyElement or a CT_ColorMapping, but appendMember does not
 * enforce that, so the output holds whatever was appended, in order.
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
public class CT_ColorMappingOverride extends OfficeElement {

	private static final long serialVersionUID = 0xFFFFFFFFFFFFFFFFL;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement officeElement) {
		members.add(officeElement);
	}

	public boolean isValidateMember(OfficeElement officeElement) {
		@SuppressWarnings("unused")
		Class<? extends OfficeElement> t = officeElement.getClass();

		// Either type is accepted on its own, and nothing here limits how many children are added.
		if ((CT_EmptyElement.class).isInstance(officeElement)) {
			return true;
		}
		if ((CT_ColorMapping.class).isInstance(officeElement)) {
			return true;
		}
		return false;
	}

	public void serialize(OfficeElement element, XmlSerializer xs,
			String tagName) {
		try {
			// Works on the element argument, not on this. An object of another type fails the cast
			// and is reported by the catch.
			CT_ColorMappingOverride obj = (CT_ColorMappingOverride) element;
			xs.startTag("http://schemas.openxmlformats.org/drawingml/2006/main",
					tagName);

			Iterator<OfficeElement> it = obj.getMembers();
			while (it.hasNext()) {
				OfficeElement e = it.next();
				// Each child writes itself under its own tag name.
				e.serialize(e, xs, e.getTagName());
			}

			xs.endTag("http://schemas.openxmlformats.org/drawingml/2006/main",
					tagName);

		} catch (Exception ex) {
			// The error is printed and swallowed, so the caller sees a normal return.
			System.err.println("CT_ColorMappingOverride");
			System.err.println(ex);
		}
	}

}
