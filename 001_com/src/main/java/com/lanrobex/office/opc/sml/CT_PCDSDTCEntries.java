/*
 * Models an element that holds an optional count and an ordered list of child elements, and writes
 * it to an XmlSerializer. Children are appended in order and are emitted in that order after the
 * count attribute. isValidateMember takes part only when the caller chooses to call it.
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
public class CT_PCDSDTCEntries extends OfficeElement {
	private static final long serialVersionUID = -1L;

	@Nullable
	public Long count;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement element) {
		this.members.add(element);
	}

	/**
	 * Accepts a child whose runtime class is, or extends, one of the four listed types. A null
	 * element throws NullPointerException at getClass.
	 */
	public boolean isValidateMember(OfficeElement element) {
		return CT_Missing.class.isAssignableFrom(element.getClass()) ||
			CT_Number.class.isAssignableFrom(element.getClass()) ||
			CT_Error.class.isAssignableFrom(element.getClass()) ||
			CT_String.class.isAssignableFrom(element.getClass());
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer s, String name) {
		try {
			// Any exception is caught below and only printed, so the caller never learns that the
			// element was left half written.
			CT_PCDSDTCEntries object = (CT_PCDSDTCEntries) obj;
			// The cast runs before startTag, so an object of any other class leaves no output at
			// all.
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
			{
				// count
				if (object.count != null) {
					s.attribute("", "count", object.count.toString());
				}
			}
			{
				Iterator<OfficeElement> i = object.getMembers();
				while (i.hasNext()) {
					OfficeElement v = i.next();
					// Each child writes itself under its own tag name, nested between this
					// element's start and end tags.
					v.serialize(v, s, v.getTagName());
				}
			}
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
		} catch (Exception ex) {
			System.err.println("CT_PCDSDTCEntries");
			System.err.println(ex);
		}
	}
}
