package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Carries val plus the null attribute, held in the field null2; both are nullable fields and
 * are written only when set.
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
												// The attribute names on the wire follow the schema,
												// so null2 is written, when set, as the attribute
												// named "null".
												if (ce.val != null) {
													s.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"val", ce.val.toString());
												}
												if (ce.null2 != null) {
													s.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"null", ce.null2.toString());
												}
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
