/*
 * Holds the collection of revision headers together with element-wide settings, and serializes
 * them as one SpreadsheetML element whose children are CT_RevisionHeader entries. Every setting
 * except guid and lastGuid is pre-filled, so a fresh object needs only guid set before serialize.
 * lastGuid is the one optional attribute and is left out when null.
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
public class CT_RevisionHeaders extends OfficeElement {
	private static final long serialVersionUID = -1L;
	@Nonnull
	public String guid;
	@Nullable
	public String lastGuid;
	/**
	 * shared, history, trackRevisions and keepChangeHistory start from "true", while
	 * diskRevisions, exclusive and protected2 start from "false". All of them are written on every
	 * call.
	 */
	@Nullable
	public Boolean shared = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public Boolean diskRevisions = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean history = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public Boolean trackRevisions = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public Boolean exclusive = ITypeFormatter.BooleanFormatter.valueOf("false");
	/**
	 * revisionId, version and preserveHistory are pre-filled from "0", "1" and "30". Each is
	 * written with toString, so a default left unchanged writes those same digits.
	 */
	@Nullable
	public Long revisionId = ITypeFormatter.LongFormatter.valueOf("0");
	@Nullable
	public Integer version = ITypeFormatter.IntegerFormatter.valueOf("1");
	@Nullable
	public Boolean keepChangeHistory = ITypeFormatter.BooleanFormatter.valueOf("true");
	/**
	 * The field is named protected2 because protected is a reserved word in Java. The attribute is
	 * written out under the schema name "protected".
	 */
	@Nullable
	public Boolean protected2 = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Long preserveHistory = ITypeFormatter.LongFormatter.valueOf("30");

	public CT_RevisionHeaders() {
		super();
		members = new LinkedList<OfficeElement>();
	}

	@Nonnull
	private List<OfficeElement> members;

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Only CT_RevisionHeader and its subclasses are accepted; any other child type yields false.
	 */
	public boolean isValidateMember(OfficeElement member) {
		boolean ret = false;
		Class<? extends OfficeElement> memberClass = member.getClass();
		ret |= ((CT_RevisionHeader.class == memberClass) || CT_RevisionHeader.class.isInstance(member));
		return ret;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String tagName) {
		try {
			CT_RevisionHeaders elem = (CT_RevisionHeaders) element;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			serializer.attribute("", "guid", elem.guid.toString());
			if (elem.lastGuid != null) {
				serializer.attribute("", "lastGuid", elem.lastGuid.toString());
			}
			serializer.attribute("", "shared", elem.shared.toString());
			serializer.attribute("", "diskRevisions", elem.diskRevisions.toString());
			serializer.attribute("", "history", elem.history.toString());
			serializer.attribute("", "trackRevisions", elem.trackRevisions.toString());
			serializer.attribute("", "exclusive", elem.exclusive.toString());
			serializer.attribute("", "revisionId", elem.revisionId.toString());
			serializer.attribute("", "version", elem.version.toString());
			serializer.attribute("", "keepChangeHistory", elem.keepChangeHistory.toString());
			serializer.attribute("", "protected", elem.protected2.toString());
			serializer.attribute("", "preserveHistory", elem.preserveHistory.toString());
			// Each header is written in the order it was appended, after all the attributes.
			Iterator<OfficeElement> iterator = elem.getMembers();
			while (iterator.hasNext()) {
				OfficeElement child = iterator.next();
				child.serialize(child, serializer, child.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		} catch (Exception e) {
			// The failure is printed and swallowed, so the caller cannot tell that output stopped
			// partway through.
			System.err.println("CT_RevisionHeaders");
			System.err.println(e);
		}
	}
}
