/*
 * Wraps CT_QueryTableField children under one element whose count attribute is always written.
 * serialize writes count, then each appended child in append order, then closes the tag.
 * isValidateMember accepts only CT_QueryTableField.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_QueryTableFields extends OfficeElement {

	private static final long serialVersionUID = -1L;

	/**
	 * count starts at 0 and is not kept in step with the list; after appending three fields a
	 * caller sets it to 3, otherwise 0 is written.
	 */
	@Nullable
	public Long count = ITypeFormatter.LongFormatter.valueOf("0");

	@Nonnull
	private List<OfficeElement> members;

	public CT_QueryTableFields() {
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		return CT_QueryTableField.class.isInstance(member);
	}

	@Override
	public void serialize(OfficeElement part, XmlSerializer serializer,
			String tagName) {
		try {
			final CT_QueryTableFields o = (CT_QueryTableFields) part;
			serializer
					.startTag(
							"http://schemas.openxmlformats.org/spreadsheetml/2006/main",
							tagName);
			serializer.attribute("", "count", o.count.toString());

			// Children are written after count because attributes must come before any content.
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
			// Failures are printed and swallowed.
			System.err.println("CT_QueryTableFields");
			System.err.println(e);
		}
	}

}
