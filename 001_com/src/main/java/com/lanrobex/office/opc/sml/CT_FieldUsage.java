/*
 * Represents a single field usage index: one required integer attribute x and no valid child
 * types. serialize writes the element in the SpreadsheetML namespace with x, then any appended
 * children.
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
 * Individual Field Usage Index
 * 
 * 
 */
@NotThreadSafe
public class CT_FieldUsage extends OfficeElement {
	private static final long serialVersionUID = -1L;

	/**
	 * Has no initial value. serialize calls toString on it, so a null x raises
	 * NullPointerException after the start tag is written, and that exception is printed and
	 * swallowed.
	 */
	@Nonnull
	public Integer x;

	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	
	
	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(final OfficeElement member) {
		this.members.add(member);
	}

	/**
	 * Rejects every member, including CT_FieldUsage itself.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return false;
	}

	// serialization
	@Override
	public void serialize(OfficeElement obj, XmlSerializer s, String tagName) {

		try {
			com.lanrobex.office.opc.sml.CT_FieldUsage elem = (com.lanrobex.office.opc.sml.CT_FieldUsage) obj;
			String xmlns = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
			s.startTag(xmlns, tagName);
			
			
			s.attribute("", "x", elem.x.toString());
			
			Iterator<OfficeElement> it = elem.getMembers();
			while (it.hasNext()) {
				OfficeElement object = it.next();
				object.serialize(object, s, object.getTagName());
			}
			s.endTag(xmlns, tagName);
		} catch (Exception e) {
			System.err.println("CT_FieldUsage");
			System.err.println(e);
		}
	}

}
