/*
 * Holds the attributes and child elements of one SpreadsheetML element and writes them through an
 * XmlPull serializer. A caller fills the public fields, adds children with appendMember, then
 * calls serialize. serialize opens the tag in the spreadsheetml main namespace, writes the
 * attributes that are set, writes each child in insertion order and closes the tag. appendMember
 * accepts any element; isValidateMember separately reports whether one is a stringType.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.xsd.stringType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_ProtectedRange extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nullable
	public String password;

	@Nonnull
	public String sqref;

	@Nonnull
	public String name;

	@Nullable
	public String securityDescriptor;

	@Nullable
	public String algorithmName;

	@Nullable
	public String hashValue;

	@Nullable
	public String saltValue;

	@Nullable
	public Long spinCount;

	/**
	 * Children are kept in append order, and serialize writes them in that order.
	 */
	@Nonnull
	private List<OfficeElement> members;

	public CT_ProtectedRange() {
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		return stringType.class.isInstance(member);
	}

	@Override
	public void serialize(OfficeElement part, XmlSerializer serializer,
			String tagName) {
		try {
			// Values are read from part, not from this; a part of another class throws
			// ClassCastException, which the catch below reports.
			final CT_ProtectedRange o = (CT_ProtectedRange) part;
			serializer
					.startTag(
							"http://schemas.openxmlformats.org/spreadsheetml/2006/main",
							tagName);
			if (o.password != null) {
				serializer.attribute("", "password", o.password.toString());
			}
			// sqref and name have no null check, so both must be set; a null one throws after the
			// start tag has already been written.
			serializer.attribute("", "sqref", o.sqref.toString());
			serializer.attribute("", "name", o.name.toString());
			if (o.securityDescriptor != null) {
				serializer.attribute("", "securityDescriptor",
						o.securityDescriptor.toString());
			}
			if (o.algorithmName != null) {
				serializer.attribute("", "algorithmName", o.algorithmName.toString());
			}
			if (o.hashValue != null) {
				serializer.attribute("", "hashValue", o.hashValue.toString());
			}
			if (o.saltValue != null) {
				serializer.attribute("", "saltValue", o.saltValue.toString());
			}
			if (o.spinCount != null) {
				serializer.attribute("", "spinCount", o.spinCount.toString());
			}

			// Attributes have to be written before this loop, because an XmlSerializer accepts
			// them only directly after startTag.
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
			// Errors are only printed: the method returns normally and may leave the element
			// unclosed in the output.
			System.err.println("CT_ProtectedRange");
			System.err.println(e);
		}
	}

}
