/*
 * Wraps CT_DeletedField children under one element with an optional count attribute. serialize
 * writes count only when it is set, then lets each appended child write itself in append order,
 * then closes the tag. appendMember takes any element, and isValidateMember reports whether it is
 * a CT_DeletedField.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_QueryTableDeletedFields extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nullable
	public Long count;

	@Nonnull
	private List<OfficeElement> members;

	public CT_QueryTableDeletedFields() {
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		return CT_DeletedField.class.isInstance(member);
	}

	@Override
	public void serialize(OfficeElement part, XmlSerializer serializer,
			String tagName) {
		try {
			final CT_QueryTableDeletedFields o = (CT_QueryTableDeletedFields) part;
			serializer
					.startTag(
							"http://schemas.openxmlformats.org/spreadsheetml/2006/main",
							tagName);
			// count is independent of the list; with two appended fields the caller still has to
			// set count to 2.
			if (o.count != null) {
				serializer.attribute("", "count", o.count.toString());
			}

			// An empty list gives an element with attributes only.
			Iterator<OfficeElement> iterator = o.getMembers();
			while (iterator.hasNext()) {
				OfficeElement member = iterator.next();
				member.serialize(member, serializer, member.getTagName());
			}

			serializer
					.endTag(
							"http://schemas.openxmlformats.org/spreadsheetml/2006/main",
							tagName);
		} catch (Exception e) {
			// Failures are printed to standard error and swallowed.
			System.err.println("CT_QueryTableDeletedFields");
			System.err.println(e);
		}
	}

}
