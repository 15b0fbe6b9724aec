/*
 * Models a filter entry that holds one optional val text and a list of child elements, and writes
 * itself as one element in the SpreadsheetML main namespace. serialize casts its argument and
 * opens the tag. It adds val only when set, then writes each appended child in insertion order
 * under the child's own tag name, and then closes the tag.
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
public class CT_Filter extends OfficeElement {

	private static final long serialVersionUID = -1L;
	
	@Nullable
	public String val;
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Returns an iterator straight over the backing LinkedList, so it yields children in the order
	 * they were appended.
	 */
	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	/**
	 * Adds the child without calling isValidateMember, so a child that check rejects can still be
	 * appended and will be serialized.
	 */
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
			CT_Filter anElement = (CT_Filter) officeElement;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			// The val attribute is written only when it is set.
			if (anElement.val != null) {
				serializer.attribute("", "val",	((anElement.val).toString()));
			}
			Iterator<OfficeElement> officeElementMembers = anElement.getMembers();
			while (officeElementMembers.hasNext()) {
				OfficeElement officeElementMember = officeElementMembers.next();
				officeElementMember.serialize(officeElementMember, serializer, officeElementMember.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		} catch (Exception e) {
			// Any failure is printed to standard error and rethrown wrapped in a RuntimeException,
			// including a cast error when officeElement is not a CT_Filter.
			System.err.println("CT_Filter");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
	
}
