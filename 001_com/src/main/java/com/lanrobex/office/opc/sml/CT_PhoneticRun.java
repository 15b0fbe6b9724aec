/*
 * Models a phonetic run bounded by sb and eb, whose children isValidateMember limits to
 * ST_XstringType and its subclasses. serialize writes both bounds as attributes on a start tag in
 * the SpreadsheetML main namespace, then each child in insertion order, then the end tag.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.officeDocument.sharedTypes.ST_XstringType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_PhoneticRun extends OfficeElement {
	private static final long serialVersionUID = -1L;

	/**
	 * sb and eb start null and are written unconditionally, so both must be set before serialize;
	 * a null one throws and is only printed.
	 */
	@Nonnull
	public Long sb;
	@Nonnull
	public Long eb;

	@Nonnull
	private List<OfficeElement> members;

	public CT_PhoneticRun() {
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
		return ST_XstringType.class.isAssignableFrom(clazz);
	}

	@Override
	public void serialize(OfficeElement officeElement, XmlSerializer xmlSerializer, String tag) {
		try {
			CT_PhoneticRun myself = (CT_PhoneticRun) officeElement;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
			xmlSerializer.attribute("", "sb", myself.sb.toString());
			xmlSerializer.attribute("", "eb", myself.eb.toString());
			// Children go after both attributes; any exception from a child is caught below and
			// printed, leaving the element unclosed.
			Iterator<OfficeElement> itr = myself.getMembers();
			while (itr.hasNext()) {
				OfficeElement next = itr.next();
				next.serialize(next, xmlSerializer, next.getTagName());
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
		} catch (Exception exception) {
			System.err.println("CT_PhoneticRun");
			System.err.println(exception);
		}
	}

}
