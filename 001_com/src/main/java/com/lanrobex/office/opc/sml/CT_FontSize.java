/*
 * Models a font size as one Double val and writes it as an unqualified element. serialize adds val
 * only when it is non-null, then appended children, then the end tag. Errors are printed and not
 * rethrown.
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
public class CT_FontSize extends OfficeElement {

	private static final long serialVersionUID = -1L;
	
	/**
	 * Written with Double.toString, so 11 becomes 11.0, and a value of 1e7 or more appears in
	 * exponent form such as 1.0E7.
	 */
	@Nonnull
	public Double val;
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		this.members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		// throws on null; no child elements are allowed
		member.getClass();
		return false;
	}
	
	@Override
	public void serialize(OfficeElement officeElement, XmlSerializer serializer, String tagName) {
		try {
			CT_FontSize anElement = (CT_FontSize) officeElement;
			serializer.startTag(null, tagName);
			// A null val is left out instead of failing, so an unset size yields a bare tag.
			if (anElement.val != null)
				serializer.attribute("", "val",	((anElement.val).toString()));
			Iterator<OfficeElement> officeElementMembers = anElement.getMembers();
			while (officeElementMembers.hasNext()) {
				OfficeElement officeElementMember = officeElementMembers.next();
				officeElementMember.serialize(officeElementMember, serializer, officeElementMember.getTagName());
			}
			serializer.endTag(null, tagName);
		} catch (Exception e) {
			System.err.println("CT_FontSize");
			System.err.println(e);
		}
	}
	
}
