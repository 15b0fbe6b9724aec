/*
 * Holds a required mdx attribute plus child elements and writes them as one SpreadsheetML element.
 * serialize writes mdx, then each appended child in order; isValidateMember accepts only CT_Tuples
 * children.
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
public class CT_Query extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	public String mdx;

	@Nonnull
	private List<OfficeElement> members;

	public CT_Query() {
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		return CT_Tuples.class.isInstance(member);
	}

	@Override
	public void serialize(OfficeElement part, XmlSerializer serializer,
			String tagName) {
		try {
			final CT_Query o = (CT_Query) part;
			serializer
					.startTag(
							"http://schemas.openxmlformats.org/spreadsheetml/2006/main",
							tagName);
			// mdx is written without a null check, so it must be assigned first; a null value
			// throws, and the catch below only reports it.
			serializer.attribute("", "mdx", o.mdx.toString());

			// Children come after the attribute because XmlSerializer allows attributes only
			// before any content.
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
			System.err.println("CT_Query");
			System.err.println(e);
		}
	}

}
