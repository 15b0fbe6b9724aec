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
 * Fills
 * 
 * 
 */
@NotThreadSafe
public class CT_Fills extends OfficeElement {
	private static final long serialVersionUID = -1L;

	
	/**
	 * Nullable and written only when set; it is not kept in step with the member count.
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

	public boolean isValidateMember(OfficeElement member) {
		// Accepts only CT_Fill members.
		if(CT_Fill.class.isInstance(member)){
			return true;
		}
		return false;
	}

	// serialization
	@Override
	public void serialize(OfficeElement obj, XmlSerializer s, String tagName) {

		try {
			com.lanrobex.office.opc.sml.CT_Fills elem = (com.lanrobex.office.opc.sml.CT_Fills) obj;
			s.startTag(null,tagName);
			
			// The count attribute is written only when it has been set.
			if (elem.count != null) {
				s.attribute("", "count", elem.count.toString());
			}
			
			Iterator<OfficeElement> it = elem.getMembers();
			while (it.hasNext()) {
				OfficeElement object = it.next();
				object.serialize(object, s, object.getTagName());
			}
			s.endTag(null, tagName);
		} catch (Exception e) {
			// Errors are printed and rethrown.
			System.err.println("CT_Fills");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
