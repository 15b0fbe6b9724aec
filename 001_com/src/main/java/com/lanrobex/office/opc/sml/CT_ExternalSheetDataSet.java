/*
 * Holds an ordered list of child elements and writes them as one SpreadsheetML element. Children
 * are added through appendMember, and serialize writes them in insertion order, each under its own
 * tag name.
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
 * ExternalSheetDataSet, a container of CT_ExternalSheetData members
 * 
 * 
 */
@NotThreadSafe
public class CT_ExternalSheetDataSet extends OfficeElement {
	private static final long serialVersionUID = -1L;

	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	
	
	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	/**
	 * Adds without calling isValidateMember, so a member of any type is accepted. Callers that
	 * want only CT_ExternalSheetData must check first.
	 */
	public void appendMember(final OfficeElement member) {
		this.members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		if(CT_ExternalSheetData.class.isInstance(member)){
			return true;
		}
		return false;
	}

	// serialization
	@Override
	public void serialize(OfficeElement obj, XmlSerializer s, String tagName) {

		try {
			com.lanrobex.office.opc.sml.CT_ExternalSheetDataSet elem = (com.lanrobex.office.opc.sml.CT_ExternalSheetDataSet) obj;
			String xmlns = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
			s.startTag(xmlns, tagName);
			
			
			Iterator<OfficeElement> it = elem.getMembers();
			while (it.hasNext()) {
				OfficeElement object = it.next();
				object.serialize(object, s, object.getTagName());
			}
			s.endTag(xmlns, tagName);
		} catch (Exception e) {
			// Failures, including a ClassCastException when obj is not this type, are printed to
			// standard error and not rethrown, so output may stop part way.
			System.err.println("CT_ExternalSheetDataSet");
			System.err.println(e);
		}
	}

}
