/*
 * Groups cached sheet names under one SpreadsheetML element. Children appended through
 * appendMember are kept in insertion order, and serialize writes each under its own tag name
 * between the start and end tags.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * ExternalSheetNames (External Workbook Cached Sheet Names)
 * 
 * 
 */
@NotThreadSafe
public class CT_ExternalSheetNames extends OfficeElement {
	private static final long serialVersionUID = -1L;

	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	
	
	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(final OfficeElement member) {
		this.members.add(member);
	}

	/**
	 * Accepts only CT_ExternalSheetName instances; a null member fails isInstance and yields
	 * false. appendMember does not consult this check.
	 */
	public boolean isValidateMember(OfficeElement member) {
		if(CT_ExternalSheetName.class.isInstance(member)){
			return true;
		}
		return false;
	}

	// serialization
	@Override
	public void serialize(OfficeElement obj, XmlSerializer s, String tagName) {

		try {
			com.lanrobex.office.opc.sml.CT_ExternalSheetNames elem = (com.lanrobex.office.opc.sml.CT_ExternalSheetNames) obj;
			String xmlns = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
			s.startTag(xmlns, tagName);
			
			
			Iterator<OfficeElement> it = elem.getMembers();
			while (it.hasNext()) {
				OfficeElement object = it.next();
				object.serialize(object, s, object.getTagName());
			}
			s.endTag(xmlns, tagName);
		} catch (Exception e) {
			// An exception is printed with the class name and swallowed, so the caller sees a
			// normal return.
			System.err.println("CT_ExternalSheetNames");
			System.err.println(e);
		}
	}

}
