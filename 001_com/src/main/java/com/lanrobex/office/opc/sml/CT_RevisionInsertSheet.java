/*
 * Describes the insertion of a sheet as a revision, with its revision id, sheet id, name and
 * position, and writes it as a SpreadsheetML element with any appended children. serialize prints
 * a failure and then rethrows it, so callers receive a RuntimeException.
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
public class CT_RevisionInsertSheet extends OfficeElement {
	private static final long serialVersionUID = -1L;
	/**
	 * rId, sheetId, name and sheetPosition have no default and are written without a null check,
	 * so all four must be set before serialize.
	 */
	@Nonnull
	public Long rId;
	/**
	 * ua and ra start from "false" and are always written.
	 */
	@Nullable
	public Boolean ua = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean ra = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nonnull
	public Long sheetId;
	@Nonnull
	public String name;
	@Nonnull
	public Long sheetPosition;

	public CT_RevisionInsertSheet() {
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

	public boolean isValidateMember(OfficeElement member) {
		boolean ret = false;
		Class<? extends OfficeElement> memberClass = member.getClass();
		return ret;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String tagName) {
		try {
			CT_RevisionInsertSheet elem = (CT_RevisionInsertSheet) element;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			serializer.attribute("", "rId", elem.rId.toString());
			serializer.attribute("", "ua", elem.ua.toString());
			serializer.attribute("", "ra", elem.ra.toString());
			serializer.attribute("", "sheetId", elem.sheetId.toString());
			serializer.attribute("", "name", elem.name.toString());
			serializer.attribute("", "sheetPosition", elem.sheetPosition.toString());
			Iterator<OfficeElement> iterator = elem.getMembers();
			while (iterator.hasNext()) {
				OfficeElement child = iterator.next();
				// Children are serialized depth-first into the same serializer, so an exception
				// inside a child is handled by that child's own catch block first, and reaches this
				// one only if that block rethrows it.
				child.serialize(child, serializer, child.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_RevisionInsertSheet");
			System.err.println(e);
			// Wrapping the exception in a RuntimeException lets it leave a method that declares no
			// checked exceptions. A parent element's catch block then sees it after this one has
			// printed it.
			throw new RuntimeException(e);
		}
	}
}
