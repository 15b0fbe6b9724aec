/*
 * Models a format entry tied to a pivot area, with an action attribute, an optional dxfId, and
 * children that isValidateMember limits to CT_PivotArea and CT_ExtensionList. serialize writes
 * action, then dxfId if set, then each child in append order, all inside a SpreadsheetML namespace
 * tag. Any failure is printed and rethrown as a RuntimeException.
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
public class CT_Format extends OfficeElement {

	private static final long serialVersionUID = -1L;
	
	/**
	 * Carries no default; a null value omits the dxfId attribute during serialization.
	 */
	@Nullable
	public Long dxfId;
	
	/**
	 * Defaults to the text formatting. It is written unconditionally, so setting it to null makes
	 * serialize fail at the attribute call.
	 */
	@Nullable
	public String action = ITypeFormatter.StringFormatter.valueOf("formatting");
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		this.members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		return CT_PivotArea.class.isInstance(member)
			|| CT_ExtensionList.class.isInstance(member);
	}
	
	@Override
	public void serialize(OfficeElement officeElement, XmlSerializer serializer, String tagName) {
		try {
			CT_Format anElement = (CT_Format) officeElement;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			// Attribute order in the output follows call order, so action always comes before
			// dxfId.
			serializer.attribute("", "action",	((anElement.action).toString()));
			// A null dxfId is optional and is left out.
			if (anElement.dxfId != null) {
				serializer.attribute("", "dxfId",	((anElement.dxfId).toString()));
			}
			Iterator<OfficeElement> officeElementMembers = anElement.getMembers();
			while (officeElementMembers.hasNext()) {
				OfficeElement officeElementMember = officeElementMembers.next();
				officeElementMember.serialize(officeElementMember, serializer, officeElementMember.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_Format");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
	
}
