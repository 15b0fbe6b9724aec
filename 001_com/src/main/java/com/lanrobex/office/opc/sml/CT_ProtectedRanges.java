/*
 * Groups CT_ProtectedRange elements under one wrapper element that has no attributes. serialize
 * opens the tag, lets each appended child write itself in append order, then closes the tag.
 * isValidateMember reports whether a child is a CT_ProtectedRange, while appendMember takes any
 * element.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_ProtectedRanges extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members;

	public CT_ProtectedRanges() {
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		return CT_ProtectedRange.class.isInstance(member);
	}

	@Override
	public void serialize(OfficeElement part, XmlSerializer serializer,
			String tagName) {
		try {
			final CT_ProtectedRanges o = (CT_ProtectedRanges) part;
			serializer
					.startTag(
							"http://schemas.openxmlformats.org/spreadsheetml/2006/main",
							tagName);

			// With no children this writes an empty element; each child names its own tag through
			// getTagName.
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
			// On failure the class name and the exception go to standard error, and the caller
			// sees no exception.
			System.err.println("CT_ProtectedRanges");
			System.err.println(e);
		}
	}

}
