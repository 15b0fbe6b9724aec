/*
 * Models an element with a single required val attribute and writes it through an XmlPull
 * serializer: start tag, val, any appended children in order, then end tag.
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
public  class CT_LevelSuffix extends OfficeElement {
	private static final long serialVersionUID = -1;
	/**
	 * The constructor does not set this field, so it stays null until assigned; a null val makes
	 * toString throw in serialize.
	 */
	@Nonnull
	public java.lang.String val;

	@Nonnull
	private List<OfficeElement> members;

	public CT_LevelSuffix() {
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
			CT_LevelSuffix ce = (CT_LevelSuffix) officeElement;
			s.startTag(
					"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
					ln);
												// This attribute is written unconditionally, so val
												// has to be assigned before serialize is called.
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
			// Errors are printed and then rethrown unchecked to the caller.
			System.err.println("CT_LevelSuffix");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
