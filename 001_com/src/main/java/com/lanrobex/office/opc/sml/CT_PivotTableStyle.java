/*
 * Models a style reference element with a name and five Boolean display flags, written as
 * attributes of one element in the spreadsheetml main namespace. isValidateMember accepts no child
 * type. Even so, serialize writes any children appended through appendMember after the attributes,
 * in insertion order.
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
public class CT_PivotTableStyle extends OfficeElement {

	private static final long serialVersionUID = -1L;
	
	/**
	 * All six fields start null, and serialize writes each one without a check, so every field
	 * must be set first. A null one throws after the start tag, and the catch block only prints
	 * the error.
	 */
	@Nullable
	public String name;
	@Nullable
	public Boolean showRowHeaders;
	@Nullable
	public Boolean showColHeaders;
	@Nullable
	public Boolean showRowStripes;
	@Nullable
	public Boolean showColStripes;
	@Nullable
	public Boolean showLastColumn;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		Class<? extends OfficeElement> memberClass = member.getClass();
		// Returns false for every member, so a caller that consults this check before appending
		// keeps the child list empty.
		return false;
	}
	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String tagName) {
		try {
			CT_PivotTableStyle elem = (CT_PivotTableStyle)element;
			String namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
			serializer.startTag(namespace, tagName);
			serializer.attribute("", "name",  elem.name.toString());
			// Boolean.toString gives "true" or "false" for these flags, so each flag appears in
			// that text form.
			serializer.attribute("", "showRowHeaders",  elem.showRowHeaders.toString());
			serializer.attribute("", "showColHeaders",  elem.showColHeaders.toString());
			serializer.attribute("", "showRowStripes",  elem.showRowStripes.toString());
			serializer.attribute("", "showColStripes",  elem.showColStripes.toString());
			serializer.attribute("", "showLastColumn",  elem.showLastColumn.toString());
			
			for (Iterator<OfficeElement> iter = elem.getMembers(); iter.hasNext();) {
				OfficeElement e = iter.next();
				e.serialize(e, serializer, e.getTagName());
			}
			
			serializer.endTag(namespace, tagName);
		
		} catch (Exception e) {
			System.err.println("CT_PivotTableStyle");
			System.err.println(e);			
		}
	}	
}
