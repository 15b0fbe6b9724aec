/*
 * Models a group of filter values with blank and calendarType settings and writes it as a
 * SpreadsheetML element. isValidateMember accepts CT_Filter or CT_DateGroupItem children.
 * serialize always writes both attributes, so their defaults appear in the output unless changed,
 * and then emits each child in append order.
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
public class CT_Filters extends OfficeElement {

	private static final long serialVersionUID = -1L;
	
	/**
	 * Defaults to false through ITypeFormatter, so a new instance writes blank="false".
	 */
	@Nullable
	public Boolean blank = ITypeFormatter.BooleanFormatter.valueOf("false");
	
	/**
	 * Defaults to the text none, and any string is written as given because no check limits its
	 * values.
	 */
	@Nullable
	public String calendarType = ITypeFormatter.StringFormatter.valueOf("none");
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		this.members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		return CT_Filter.class.isInstance(member)
			|| CT_DateGroupItem.class.isInstance(member);
	}
	
	@Override
	public void serialize(OfficeElement officeElement, XmlSerializer serializer, String tagName) {
		try {
			CT_Filters anElement = (CT_Filters) officeElement;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			serializer.attribute("", "blank",	((anElement.blank).toString()));
			serializer.attribute("", "calendarType",	((anElement.calendarType).toString()));
			Iterator<OfficeElement> officeElementMembers = anElement.getMembers();
			while (officeElementMembers.hasNext()) {
				OfficeElement officeElementMember = officeElementMembers.next();
				officeElementMember.serialize(officeElementMember, serializer, officeElementMember.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		} catch (Exception e) {
			// Errors are printed and swallowed, so the caller gets a normal return even when
			// serialization stopped partway.
			System.err.println("CT_Filters");
			System.err.println(e);
		}
	}
	
}
