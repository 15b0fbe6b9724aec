/*
 * Serves as a container whose valid children are CT_PatternFill or CT_GradientFill. It writes them
 * in insertion order inside one element with no namespace.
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
 * Fill
 * 
 * 
 */
@NotThreadSafe
public class CT_Fill extends OfficeElement {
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
	 * True for either of the two fill types; any other type, or null, gives false. appendMember
	 * skips this check.
	 */
	public boolean isValidateMember(OfficeElement member) {
		if(CT_PatternFill.class.isInstance(member)||
		CT_GradientFill.class.isInstance(member)
				){
			return true;
		}
		return false;
	}

	// serialization
	@Override
	public void serialize(OfficeElement obj, XmlSerializer s, String tagName) {

		try {
			com.lanrobex.office.opc.sml.CT_Fill elem = (com.lanrobex.office.opc.sml.CT_Fill) obj;
			// The start and end tags both use a null namespace. No attributes are written, so the
			// element carries only its children, and an empty list yields an empty element.
			s.startTag(null,tagName);
			
			
			Iterator<OfficeElement> it = elem.getMembers();
			while (it.hasNext()) {
				OfficeElement object = it.next();
				object.serialize(object, s, object.getTagName());
			}
			s.endTag(null, tagName);
		} catch (Exception e) {
			System.err.println("CT_Fill");
			System.err.println(e);
		}
	}

}
