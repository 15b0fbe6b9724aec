/*
 * Holds one key and val pair of a cell smart tag and writes it as an element in the SpreadsheetML
 * main namespace with both as attributes. Children added through appendMember are written after
 * the attributes, in the order they were added, each under its own tag name.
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
public class CT_CellSmartTagPr extends OfficeElement {
	private static final long serialVersionUID = -1;

	@Nonnull 
	public String key;
	@Nonnull 
	public String val;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		// No child type is accepted here. appendMember still adds whatever it is given, and
		// serialize still writes it.
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String tag) {
		try {
			CT_CellSmartTagPr elem = (CT_CellSmartTagPr) element;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
			// key and val are written without null checks. A null value throws
			// NullPointerException, which the catch reports after the start tag may already have
			// been emitted.
			serializer.attribute("", "key", elem.key.toString());
			serializer.attribute("", "val", elem.val.toString());

			for (Iterator<OfficeElement> iter = elem.getMembers(); iter.hasNext();) {
				OfficeElement element_ = iter.next();
				element_.serialize(element_, serializer, element_.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
		} catch (Exception e) {
			System.err.println("CT_CellSmartTagPr");
			System.err.println(e);
		}
	}

}
