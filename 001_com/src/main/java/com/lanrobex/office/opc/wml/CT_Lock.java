/*
 * Models an element with one optional val attribute and writes it through an XmlPull serializer,
 * with any appended children nested between its start and end tags in insertion order.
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
public  class CT_Lock extends OfficeElement {
	private static final long serialVersionUID = -1;
	@Nullable
	public java.lang.String val;

	@Nonnull
	private List<OfficeElement> members;

	public CT_Lock() {
		super();
		members = new LinkedList<OfficeElement>();
	}

	/**
	 * This iterates the live list rather than a copy, so appending during iteration makes the
	 * iterator throw ConcurrentModificationException.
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
			CT_Lock ce = (CT_Lock) officeElement;
			// val is optional: when it is null the attribute is omitted.
			s.startTag(
					"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
					ln);
												if (ce.val != null) {
													s.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"val", ce.val.toString());
												}
							Iterator<OfficeElement> it1 = ce.getMembers();
			while (it1.hasNext()) {
				OfficeElement c = it1.next();
				// Each child writes itself under its own tag name, in the order it was appended.
				c.serialize(c, s, c.getTagName());
			}
			s.endTag(
					"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
					ln);

		} catch (Exception e) {
			// Errors are reported to standard error only; nothing reaches the caller.
			System.err.println("CT_Lock");
			System.err.println(e);
		}
	}
}
