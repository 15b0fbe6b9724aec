/*
 * Models an element with a single required val string and writes it, plus any appended children in
 * order, through an XmlPull serializer in the main namespace.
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
public  class CT_MacroName extends OfficeElement {
	private static final long serialVersionUID = -1;
	/**
	 * The constructor leaves this field null, so toString throws in serialize if val is never
	 * assigned.
	 */
	@Nonnull
	public java.lang.String val;

	@Nonnull
	private List<OfficeElement> members;

	public CT_MacroName() {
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
			CT_MacroName ce = (CT_MacroName) officeElement;
			s.startTag(
					"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
					ln);
												// val is written without a null test, so an
												// unassigned val raises NullPointerException here,
												// after the start tag is already out.
												s.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"val", ce.val.toString());
							Iterator<OfficeElement> it1 = ce.getMembers();
			while (it1.hasNext()) {
				OfficeElement c = it1.next();
				c.serialize(c, s, c.getTagName());
			}
			s.endTag(
					"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
					ln);

		} catch (Exception e) {
			// The exception is printed and swallowed, so the element may be left unclosed in the
			// serializer.
			System.err.println("CT_MacroName");
			System.err.println(e);
		}
	}
}
