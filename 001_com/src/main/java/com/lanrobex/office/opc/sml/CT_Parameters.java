/*
 * Models a parameters container: an optional count and a list of child elements that
 * isValidateMember limits to CT_Parameter and its subclasses. serialize writes the start tag in
 * the SpreadsheetML main namespace, count when set, then each child through the child's own
 * serialize, then the end tag.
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
public class CT_Parameters extends OfficeElement {
	private static final long serialVersionUID = -1L;

	/**
	 * Written as given; nothing here derives it from the number of children.
	 */
	@Nullable
	public Long count;

	@Nonnull
	private List<OfficeElement> members;

	public CT_Parameters() {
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
		return CT_Parameter.class.isAssignableFrom(clazz);
	}

	/**
	 * count is written only when it is set. Exceptions are caught and printed, so the caller is
	 * not told when output stops early.
	 */
	@Override
	public void serialize(OfficeElement officeElement, XmlSerializer xmlSerializer, String tag) {
		try {
			CT_Parameters myself = (CT_Parameters) officeElement;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
			if (myself.count != null) {
				xmlSerializer.attribute("", "count", myself.count.toString());
			}
			// CT_Parameter children catch and print their own failures, so a broken child leaves a
			// partial element here without reaching this catch.
			Iterator<OfficeElement> itr = myself.getMembers();
			while (itr.hasNext()) {
				OfficeElement next = itr.next();
				next.serialize(next, xmlSerializer, next.getTagName());
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
		} catch (Exception exception) {
			System.err.println("CT_Parameters");
			System.err.println(exception);
		}
	}

}
