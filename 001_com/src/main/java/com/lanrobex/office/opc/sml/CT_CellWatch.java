/*
 * Marks the single cell r as watched and writes it as an element in the SpreadsheetML main
 * namespace with r as its only attribute. Any appended children follow, in insertion order.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_CellWatch extends OfficeElement {
	private static final long serialVersionUID = -1;

	/**
	 * r is required. serialize calls toString on it unchecked, so a null r ends in an exception
	 * that the catch prints.
	 */
	@Nonnull 
	public String r;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		// This check accepts no child type, though appendMember and serialize do not consult it.
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String tag) {
		try {
			CT_CellWatch elem = (CT_CellWatch) element;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
			serializer.attribute("", "r", elem.r.toString());

			for (Iterator<OfficeElement> iter = elem.getMembers(); iter.hasNext();) {
				OfficeElement element_ = iter.next();
				element_.serialize(element_, serializer, element_.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
		} catch (Exception e) {
			System.err.println("CT_CellWatch");
			System.err.println(e);
		}
	}

}
