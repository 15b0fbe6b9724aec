/*
 * Writes one entry element through an XmlPull serializer, with a required name attribute and five
 * optional ones. Appended children are kept in insertion order and written after the attributes,
 * each under its own tag name, before the end tag closes the element. isValidateMember reports no
 * child type as accepted.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Holds one latent style exception; name is the only field marked non-null, and serialize writes
 * the other five only when set.
 */
@NotThreadSafe
public  class CT_LsdException extends OfficeElement {
	private static final long serialVersionUID = -1;
	@Nonnull
	public java.lang.String name;
	@Nullable
	public java.lang.String locked;
	@Nullable
	public BigInteger uiPriority;
	@Nullable
	public java.lang.String semiHidden;
	@Nullable
	public java.lang.String unhideWhenUsed;
	@Nullable
	public java.lang.String qFormat;

	@Nonnull
	private List<OfficeElement> members;

	public CT_LsdException() {
		super();
		members = new LinkedList<OfficeElement>();
	}

	/**
	 * This iterates the live list, so appending during a walk makes the iterator fail fast.
	 */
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
			CT_LsdException ce = (CT_LsdException) officeElement;
			// A null name throws after the start tag, so the element is left partly written;
			// null optional fields are omitted.
			s.startTag(
					"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
					ln);
												// name is written before the optional attributes, so
												// it is always the first attribute in the output.
												s.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"name", ce.name.toString());
			// With no braces, each if guards only the next attribute call. With name "Normal" and
			// qFormat "1" set, the tag gets name="Normal" and qFormat="1" and no others.
			if (ce.locked != null)
				s.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"locked", ce.locked.toString());
			// uiPriority is written in its decimal toString form, so a value of 1 becomes the text
			// 1.
			if (ce.uiPriority != null)
				s.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"uiPriority", ce.uiPriority.toString());
			if (ce.semiHidden != null)
				s.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"semiHidden", ce.semiHidden.toString());
			if (ce.unhideWhenUsed != null)
				s.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"unhideWhenUsed", ce.unhideWhenUsed.toString());
			if (ce.qFormat != null)
				s.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"qFormat", ce.qFormat.toString());
							Iterator<OfficeElement> it1 = ce.getMembers();
			while (it1.hasNext()) {
				OfficeElement c = it1.next();
				c.serialize(c, s, c.getTagName());
			}
			s.endTag(
					"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
					ln);

		} catch (Exception e) {
			// The exception is printed and swallowed, so a caller cannot tell a partial element
			// from a complete one.
			System.err.println("CT_LsdException");
			System.err.println(e);
		}
	}
}
