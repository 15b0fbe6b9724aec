/*
 * Models an element with one required name attribute and a list of children, serialized through
 * XmlPull in the spreadsheetml main namespace as the start tag, name, children in insertion order,
 * then the end tag.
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
public class CT_Member extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	public java.lang.String name;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_Member() {
		super();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Appends without calling isValidateMember; null and duplicates are stored.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		// getClass throws NullPointerException on null; every other member is rejected.
		member.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement officeElement, XmlSerializer serializer, String tagName) {
		try {
			CT_Member that = (CT_Member) officeElement;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			// An unset name throws NullPointerException here; the catch prints the class name and
			// error and returns without rethrowing.
			serializer.attribute("", "name", that.name.toString());

			Iterator<OfficeElement> iter = that.getMembers();
			while (iter.hasNext()) {
				OfficeElement member = iter.next();
				member.serialize(member, serializer, member.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_Member");
			System.err.println(e);
		}
	}

}
