/*
 * Models an element whose single attribute, val, is required and is written exactly as the string
 * it holds. Appended children are serialized in order between its start and end tags.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public  class CT_LongHexNumber extends OfficeElement {
	private static final long serialVersionUID = -1;
	/**
	 * The constructor does not set this field, so it stays null until assigned, and a null val
	 * makes serialize fail.
	 */
	@Nonnull
	public java.lang.String val;

	@Nonnull
	private List<OfficeElement> members;

	public CT_LongHexNumber() {
		super();
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement e) {
		// this element accepts no child members
		e.getClass();
		return false;
	}
	public void serialize(OfficeElement officeElement, XmlSerializer s,
			String ln) {

		try {
			CT_LongHexNumber ce = (CT_LongHexNumber) officeElement;
			s.startTag(
					"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
					ln);
												// The string is passed through unchanged, so a val
												// of "00AB12CD" is written as exactly that text.
												s.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"val", ce.val.toString());
							Iterator<OfficeElement> it1 = ce.getMembers();
			while (it1.hasNext()) {
				OfficeElement c = it1.next();
				// Recursion depth equals the nesting depth of the members.
				c.serialize(c, s, c.getTagName());
			}
			s.endTag(
					"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
					ln);

		} catch (Exception e) {
			// The failure is printed and rethrown unchecked to the caller.
			System.err.println("CT_LongHexNumber");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
