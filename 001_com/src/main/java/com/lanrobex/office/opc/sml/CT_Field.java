/*
 * Represents a field element that carries a required integer index x, written as an attribute,
 * plus any appended children. serialize writes the start tag, x, the children in order and the end
 * tag.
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
 * field
 * 
 * 
 */
@NotThreadSafe
public class CT_Field extends OfficeElement {
	private static final long serialVersionUID = -1L;

	/**
	 * Starts null despite the annotation, so it must be assigned before serialize.
	 * Integer.toString then gives the decimal text; for example, 3 becomes "3".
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
	 * Always false, so no child type is valid for this element.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return false;
	}

	// serialization
	@Override
	public void serialize(OfficeElement obj, XmlSerializer s, String tagName) {

		try {
			com.lanrobex.office.opc.sml.CT_Field elem = (com.lanrobex.office.opc.sml.CT_Field) obj;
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
			System.err.println("CT_Field");
			System.err.println(e);
		}
	}

}
