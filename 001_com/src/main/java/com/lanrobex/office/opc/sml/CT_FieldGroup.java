/*
 * Models a field group with two optional numeric attributes, par and base, and children of type
 * CT_RangePr, CT_DiscretePr or CT_GroupItems. serialize writes the tag in the SpreadsheetML
 * namespace, then the attributes that are set, then each child in insertion order.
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
 * fieldGroup
 * 
 * 
 */
@NotThreadSafe
public class CT_FieldGroup extends OfficeElement {
	private static final long serialVersionUID = -1L;

	
	/**
	 * Nullable; serialize omits the attribute when it is null.
	 */
	@Nullable
	public Long par;

	
	/**
	 * Like par, base is optional, and a null value leaves the attribute out. A value of 0 is still
	 * written, as base="0".
	 */
	@Nullable
	public Long base;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	
	
	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(final OfficeElement member) {
		this.members.add(member);
	}

	/**
	 * True when the member is an instance of any of the three listed types; null gives false.
	 */
	public boolean isValidateMember(OfficeElement member) {
		if(
		CT_RangePr.class.isInstance(member)||
		CT_DiscretePr.class.isInstance(member)||
		CT_GroupItems.class.isInstance(member)
		
				){
			return true;
		}
		return false;
	}

	// serialization
	@Override
	public void serialize(OfficeElement obj, XmlSerializer s, String tagName) {

		try {
			com.lanrobex.office.opc.sml.CT_FieldGroup elem = (com.lanrobex.office.opc.sml.CT_FieldGroup) obj;
			String xmlns = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
			s.startTag(xmlns, tagName);
			
			// par and base are optional and are written only when set.
			if (elem.par != null) {
				s.attribute("", "par", elem.par.toString());
			}
			
			if (elem.base != null) {
				s.attribute("", "base", elem.base.toString());
			}
			
			// Members are written in the order they were appended, so the calls to appendMember
			// fix the child order.
			Iterator<OfficeElement> it = elem.getMembers();
			while (it.hasNext()) {
				OfficeElement object = it.next();
				object.serialize(object, s, object.getTagName());
			}
			s.endTag(xmlns, tagName);
		} catch (Exception e) {
			System.err.println("CT_FieldGroup");
			System.err.println(e);
		}
	}

}
