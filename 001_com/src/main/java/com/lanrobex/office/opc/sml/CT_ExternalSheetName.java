/*
 * Models one cached sheet name with an optional val attribute and writes it as a SpreadsheetML
 * element. serialize opens the tag, adds val when it is set, writes any appended children in order
 * and closes the tag.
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

/**
 * ExternalSheetName (External Workbook Cached Sheet Name)
 * 
 * 
 */
@NotThreadSafe
public class CT_ExternalSheetName extends OfficeElement {
	private static final long serialVersionUID = -1L;
	@Nullable
	public String val;

	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	
	
	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(final OfficeElement member) {
		this.members.add(member);
	}

	/**
	 * Returns false for every input, so no child type is recognised as valid here. appendMember
	 * still adds whatever it is given.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return false;
	}

	// serialization
	@Override
	public void serialize(OfficeElement obj, XmlSerializer s, String tagName) {

		try {
			com.lanrobex.office.opc.sml.CT_ExternalSheetName elem = (com.lanrobex.office.opc.sml.CT_ExternalSheetName) obj;
			String xmlns = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
			s.startTag(xmlns, tagName);
			
			// A null val is omitted, since the attribute is optional.
			if (elem.val != null) {
				s.attribute("", "val", elem.val.toString());
			}
			
			// Children are written after the attribute because XmlSerializer accepts attributes
			// only before any child content is started.
			Iterator<OfficeElement> it = elem.getMembers();
			while (it.hasNext()) {
				OfficeElement object = it.next();
				object.serialize(object, s, object.getTagName());
			}
			s.endTag(xmlns, tagName);
		} catch (Exception e) {
			System.err.println("CT_ExternalSheetName");
			System.err.println(e);
		}
	}

}
