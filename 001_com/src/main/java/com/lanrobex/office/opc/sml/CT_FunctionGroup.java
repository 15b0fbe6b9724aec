/*
 * Models a named function group as an element with an optional name attribute and no accepted
 * children, written in the SpreadsheetML main namespace. serialize writes name only if it is set,
 * then any appended children, then the end tag. Failures are printed and rethrown as a
 * RuntimeException.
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
public class CT_FunctionGroup extends OfficeElement {

	private static final long serialVersionUID = -1L;
	
	/**
	 * Marked nullable; the name attribute is written only when it is set.
	 */
	@Nullable
	public String name;
	
	/**
	 * appendMember adds to this list without calling isValidateMember, so it can hold children
	 * that the check rejects, and serialize writes them.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		this.members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		// throws on null; no child elements are allowed
		member.getClass();
		return false;
	}
	
	@Override
	public void serialize(OfficeElement officeElement, XmlSerializer serializer, String tagName) {
		try {
			CT_FunctionGroup anElement = (CT_FunctionGroup) officeElement;
			// The cast runs first, so an officeElement of the wrong type fails before any output
			// is written.
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			// The optional name attribute is written only when set.
			if (anElement.name != null) {
				serializer.attribute("", "name",	((anElement.name).toString()));
			}
			Iterator<OfficeElement> officeElementMembers = anElement.getMembers();
			while (officeElementMembers.hasNext()) {
				OfficeElement officeElementMember = officeElementMembers.next();
				officeElementMember.serialize(officeElementMember, serializer, officeElementMember.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_FunctionGroup");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
	
}
