/*
 * Models a container of pivot areas: an optional count and child elements limited by
 * isValidateMember to CT_PivotArea and its subclasses. serialize writes the start tag in the
 * SpreadsheetML main namespace, count when set, each child through its own serialize in insertion
 * order, then the end tag.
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
public class CT_PivotAreas extends OfficeElement {
	private static final long serialVersionUID = -1L;

	@Nullable
	public Long count;

	@Nonnull
	private List<OfficeElement> members;

	public CT_PivotAreas() {
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Appends without calling isValidateMember, so any element appended is serialized.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		Class clazz = member.getClass();
		return CT_PivotArea.class.isAssignableFrom(clazz);
	}

	/**
	 * count is optional and is omitted when null. It is written as given, not computed from the number of children.
	 */
	@Override
	public void serialize(OfficeElement officeElement, XmlSerializer xmlSerializer, String tag) {
		try {
			CT_PivotAreas myself = (CT_PivotAreas) officeElement;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
			if (myself.count != null) {
				xmlSerializer.attribute("", "count", myself.count.toString());
			}
			Iterator<OfficeElement> itr = myself.getMembers();
			while (itr.hasNext()) {
				OfficeElement next = itr.next();
				next.serialize(next, xmlSerializer, next.getTagName());
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
		} catch (Exception exception) {
			// A failing CT_PivotArea child rethrows as RuntimeException; this catch prints it and
			// returns, leaving the tag unclosed and the caller uninformed.
			System.err.println("CT_PivotAreas");
			System.err.println(exception);
		}
	}

}
