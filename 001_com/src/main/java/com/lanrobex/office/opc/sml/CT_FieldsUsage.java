/*
 * Collects field usage index entries under one SpreadsheetML element with an optional count
 * attribute. isValidateMember accepts only CT_FieldUsage, but appendMember adds without checking,
 * so callers must run the check before appending. serialize writes count when it is set, then each
 * member in order.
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
 * Fields Usage Index
 * 
 * 
 */
@NotThreadSafe
public class CT_FieldsUsage extends OfficeElement {
	private static final long serialVersionUID = -1L;

	
	/**
	 * Nullable; it is written only when set and is not derived from the member list.
	 */
	@Nullable
	public Long count;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	
	
	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(final OfficeElement member) {
		this.members.add(member);
	}

	/**
	 * A null member gives false, since isInstance returns false for null.
	 */
	public boolean isValidateMember(OfficeElement member) {
		if(CT_FieldUsage.class.isInstance(member)){
			return true;
		}
		return false;
	}

	// serialization
	@Override
	public void serialize(OfficeElement obj, XmlSerializer s, String tagName) {

		try {
			com.lanrobex.office.opc.sml.CT_FieldsUsage elem = (com.lanrobex.office.opc.sml.CT_FieldsUsage) obj;
			String xmlns = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
			s.startTag(xmlns, tagName);
			
			// count is not recomputed from members; a null count is omitted.
			if (elem.count != null) {
				s.attribute("", "count", elem.count.toString());
			}
			
			// With count set to 2 and two members, the output is the start tag with count="2"
			// followed by both members' elements. The two numbers are independent: setting one
			// does not change the other.
			Iterator<OfficeElement> it = elem.getMembers();
			while (it.hasNext()) {
				OfficeElement object = it.next();
				object.serialize(object, s, object.getTagName());
			}
			s.endTag(xmlns, tagName);
		} catch (Exception e) {
			System.err.println("CT_FieldsUsage");
			System.err.println(e);
		}
	}

}
