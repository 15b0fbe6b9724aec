/*
 * Models one revision-conflict record and writes it as a SpreadsheetML element. rId, ua and ra are
 * written on every call, sheetId only when it is set, and then each appended child in append
 * order. Fields are assigned directly, children are added with appendMember, and serialize is
 * called last.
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
public class CT_RevisionConflict extends OfficeElement {
	private static final long serialVersionUID = -1L;
	/**
	 * rId is required. serialize calls toString on it without a null check, so a null rId throws
	 * right after the start tag, and the catch block swallows that exception.
	 */
	@Nonnull
	public Long rId;
	/**
	 * ua and ra start from the parsed literal "false", so they are written even when the caller
	 * never sets them.
	 */
	@Nullable
	public Boolean ua = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean ra = ITypeFormatter.BooleanFormatter.valueOf("false");
	/**
	 * There is no default here. sheetId stays null unless it is set, and serialize writes it
	 * only when it is set.
	 */
	@Nullable
	public Long sheetId;

	public CT_RevisionConflict() {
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
			CT_RevisionConflict elem = (CT_RevisionConflict) element;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			serializer.attribute("", "rId", elem.rId.toString());
			serializer.attribute("", "ua", elem.ua.toString());
			serializer.attribute("", "ra", elem.ra.toString());
			if (elem.sheetId != null) {
				serializer.attribute("", "sheetId", elem.sheetId.toString());
			}
			Iterator<OfficeElement> iterator = elem.getMembers();
			while (iterator.hasNext()) {
				OfficeElement child = iterator.next();
				child.serialize(child, serializer, child.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		} catch (Exception e) {
			// The failure is reported on standard error under this class name, and the method
			// returns as if it had succeeded.
			System.err.println("CT_RevisionConflict");
			System.err.println(e);
		}
	}
}
