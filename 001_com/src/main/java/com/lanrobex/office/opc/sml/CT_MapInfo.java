/*
 * Holds an element with a SelectionNamespaces attribute and an ordered list of children, and
 * writes them out through an XmlPull serializer in the spreadsheetml main namespace.
 * isValidateMember accepts only CT_Schema or CT_Map instances, but appendMember stores any element
 * without that check. serialize opens the tag, writes the attribute, lets each child write itself
 * under its own tag name, then closes the tag.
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
public class CT_MapInfo extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	public java.lang.String SelectionNamespaces;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_MapInfo() {
		super();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		return (com.lanrobex.office.opc.sml.CT_Schema.class.isInstance(member) || com.lanrobex.office.opc.sml.CT_Map.class
				.isInstance(member));
	}

	@Override
	public void serialize(OfficeElement officeElement, XmlSerializer serializer, String tagName) {
		try {
			// Throws ClassCastException for any other type, which the catch below reports and rethrows.
			CT_MapInfo that = (CT_MapInfo) officeElement;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			// XmlSerializer requires attributes right after startTag and before any child content;
			// a null SelectionNamespaces throws NullPointerException here.
			serializer.attribute("", "SelectionNamespaces", that.SelectionNamespaces.toString());

			Iterator<OfficeElement> iter = that.getMembers();
			while (iter.hasNext()) {
				OfficeElement member = iter.next();
				member.serialize(member, serializer, member.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_MapInfo");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
