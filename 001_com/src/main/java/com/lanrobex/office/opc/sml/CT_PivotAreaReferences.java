/*
 * Models a container of pivot area references: an optional count and child elements limited by
 * isValidateMember to CT_PivotAreaReference and its subclasses. serialize writes the start tag in
 * the SpreadsheetML main namespace, count when set, each child through its own serialize, then the
 * end tag.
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
public class CT_PivotAreaReferences extends OfficeElement {
	private static final long serialVersionUID = -1L;

	@Nullable
	public Long count;

	@Nonnull
	private List<OfficeElement> members;

	public CT_PivotAreaReferences() {
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		Class clazz = member.getClass();
		return CT_PivotAreaReference.class.isAssignableFrom(clazz);
	}

	/**
	 * count is optional and is written only when set. The value is copied as given and
	 * is not checked against the number of children.
	 */
	@Override
	public void serialize(OfficeElement officeElement, XmlSerializer xmlSerializer, String tag) {
		try {
			CT_PivotAreaReferences myself = (CT_PivotAreaReferences) officeElement;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
			if (myself.count != null) {
				xmlSerializer.attribute("", "count", myself.count.toString());
			}
			// Children are written in insertion order; appendMember accepts any element without
			// checking isValidateMember.
			Iterator<OfficeElement> itr = myself.getMembers();
			while (itr.hasNext()) {
				OfficeElement next = itr.next();
				next.serialize(next, xmlSerializer, next.getTagName());
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
		} catch (Exception exception) {
			// This catch also takes the RuntimeException that a failing CT_PivotAreaReference
			// child rethrows, so it stops here: printed, not passed up, with the end tag
			// unwritten.
			System.err.println("CT_PivotAreaReferences");
			System.err.println(exception);
		}
	}

}
