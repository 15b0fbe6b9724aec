/*
 * Models a filter column with a column id, two button flags and a list of child filter elements,
 * and writes them as one SpreadsheetML element. serialize writes colId, hiddenButton and
 * showButton as attributes in that order, then each child in append order, and then closes the
 * tag. isValidateMember names the accepted child types, but appendMember does not consult it.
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
public class CT_FilterColumn extends OfficeElement {

	private static final long serialVersionUID = -1L;
	
	/**
	 * Has no default, and serialize calls toString on it without a null check, so it has to be set
	 * before serialization.
	 */
	@Nonnull
	public Long colId;
	
	/**
	 * Starts as false through ITypeFormatter and is written with Boolean.toString, so the output
	 * reads false or true.
	 */
	@Nullable
	public Boolean hiddenButton = ITypeFormatter.BooleanFormatter.valueOf("false");
	
	@Nullable
	public Boolean showButton = ITypeFormatter.BooleanFormatter.valueOf("true");
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		this.members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		return CT_Filters.class.isInstance(member)
			|| CT_Top10.class.isInstance(member)
			|| CT_CustomFilters.class.isInstance(member)
			|| CT_DynamicFilter.class.isInstance(member)
			|| CT_ColorFilter.class.isInstance(member)
			|| CT_IconFilter.class.isInstance(member)
			|| CT_ExtensionList.class.isInstance(member);
	}
	
	@Override
	public void serialize(OfficeElement officeElement, XmlSerializer serializer, String tagName) {
		try {
			CT_FilterColumn anElement = (CT_FilterColumn) officeElement;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			// None of the three attributes is null-checked, so a null field throws here inside the
			// try and is handled by the catch below.
			serializer.attribute("", "colId",	((anElement.colId).toString()));
			serializer.attribute("", "hiddenButton",	((anElement.hiddenButton).toString()));
			serializer.attribute("", "showButton",	((anElement.showButton).toString()));
			Iterator<OfficeElement> officeElementMembers = anElement.getMembers();
			while (officeElementMembers.hasNext()) {
				OfficeElement officeElementMember = officeElementMembers.next();
				officeElementMember.serialize(officeElementMember, serializer, officeElementMember.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		} catch (Exception e) {
			// Failures are printed to standard error and not rethrown. The method returns normally
			// and leaves the serializer wherever the failure happened.
			System.err.println("CT_FilterColumn");
			System.err.println(e);
		}
	}
	
}
