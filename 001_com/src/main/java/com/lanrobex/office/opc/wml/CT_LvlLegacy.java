/*
 * Models an element with three optional string attributes, legacy, legacySpace and legacyIndent,
 * and an insertion-ordered child list. serialize casts its argument to this type and writes the
 * start tag, the attributes that are set in that order, the children recursively, and then the end
 * tag. Errors are printed rather than thrown.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public  class CT_LvlLegacy extends OfficeElement {
	private static final long serialVersionUID = -1;
	@Nullable
	public java.lang.String legacy;
	@Nullable
	public java.lang.String legacySpace;
	@Nullable
	public java.lang.String legacyIndent;

	@Nonnull
	private List<OfficeElement> members;

	public CT_LvlLegacy() {
		super();
		members = new LinkedList<OfficeElement>();
	}

	/**
	 * The iterator runs over the live list, not a copy.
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
			CT_LvlLegacy ce = (CT_LvlLegacy) officeElement;
			// Fields left null are omitted from the written element.
			s.startTag(
					"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
					ln);
												// With only legacyIndent set to "360", a single
												// attribute legacyIndent="360" is written.
												if (ce.legacy != null) {
													s.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"legacy", ce.legacy.toString());
												}
												if (ce.legacySpace != null) {
													s.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"legacySpace", ce.legacySpace.toString());
												}
												if (ce.legacyIndent != null) {
													s.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"legacyIndent", ce.legacyIndent.toString());
												}
							Iterator<OfficeElement> it1 = ce.getMembers();
			// Children come after the attributes, since XmlSerializer allows attribute calls only
			// before the start tag's content begins.
			while (it1.hasNext()) {
				OfficeElement c = it1.next();
				c.serialize(c, s, c.getTagName());
			}
			s.endTag(
					"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
					ln);

		} catch (Exception e) {
			System.err.println("CT_LvlLegacy");
			System.err.println(e);
		}
	}
}
