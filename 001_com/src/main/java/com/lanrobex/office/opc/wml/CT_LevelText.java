package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;
import olivejavax.oliveannotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Carries val plus a second attribute named null2; both are nullable fields, yet serialize needs
 * both of them set.
 */
@NotThreadSafe
public  class CT_LevelText extends OfficeElement {
	private static final long serialVersionUID = -1;
	@Nullable
	public java.lang.String val;
	@Nullable
	public java.lang.String null2;

	@Nonnull
	private List<OfficeElement> members;

	public CT_LevelText() {
		super();
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * A null argument throws from getClass; otherwise every element is rejected.
	 */
	public boolean isValidateMember(OfficeElement e) {
		// this element accepts no child members
		e.getClass();
		return false;
	}
	public void serialize(OfficeElement officeElement, XmlSerializer s,
			String ln) {

		try {
			CT_LevelText ce = (CT_LevelText) officeElement;
			// The start tag is opened first, so a failure on either attribute leaves it unclosed.
			s.startTag(
					"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
					ln);
												// The attribute names on the wire are exactly the
												// field names, so null2 is written as an attribute
												// literally named "null2".
												s.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"val", ce.val.toString());												s.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"null2", ce.null2.toString());
							// Children are written in insertion order, each under its own tag
							// name.
							Iterator<OfficeElement> it1 = ce.getMembers();
			while (it1.hasNext()) {
				OfficeElement c = it1.next();
				c.serialize(c, s, c.getTagName());
			}
			s.endTag(
					"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
					ln);

		} catch (Exception e) {
			// The exception is only printed, so output after a failure may be malformed.
			System.err.println("CT_LevelText");
			System.err.println(e);
		}
	}
}
