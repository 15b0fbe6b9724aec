/*
 * Models the list of format entries as a SpreadsheetML element with a count attribute, and
 * isValidateMember accepts only CT_Format children. serialize writes count, then each child in
 * append order. Errors are printed and swallowed, so the caller sees a normal return.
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
public class CT_Formats extends OfficeElement {

	private static final long serialVersionUID = -1L;
	
	/**
	 * Starts at 0 through ITypeFormatter and is not updated by appendMember, so after two formats
	 * are added it still reads 0 until the caller sets it.
	 */
	@Nullable
	public Long count = ITypeFormatter.LongFormatter.valueOf("0");
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		this.members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		return CT_Format.class.isInstance(member);
	}
	
	@Override
	public void serialize(OfficeElement officeElement, XmlSerializer serializer, String tagName) {
		try {
			CT_Formats anElement = (CT_Formats) officeElement;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			// Unlike CT_Fonts, this has no null check, so a null count ends serialization at this
			// call.
			serializer.attribute("", "count",	((anElement.count).toString()));
			Iterator<OfficeElement> officeElementMembers = anElement.getMembers();
			while (officeElementMembers.hasNext()) {
				OfficeElement officeElementMember = officeElementMembers.next();
				officeElementMember.serialize(officeElementMember, serializer, officeElementMember.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_Formats");
			System.err.println(e);
		}
	}
	
}
