/*
 * Models a font name as one val attribute and writes it as an unqualified element. It keeps the
 * same children list as the other element classes, although isValidateMember accepts no child.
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
public class CT_FontName extends OfficeElement {

	private static final long serialVersionUID = -1L;
	
	/**
	 * Annotated non-null, yet serialize checks it and leaves val out when it is null, so an unset
	 * name gives a tag with no attributes.
	 */
	@Nonnull
	public String val;
	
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
			CT_FontName anElement = (CT_FontName) officeElement;
			serializer.startTag(null, tagName);
			if (anElement.val != null)
				serializer.attribute("", "val",	((anElement.val).toString()));
			Iterator<OfficeElement> officeElementMembers = anElement.getMembers();
			while (officeElementMembers.hasNext()) {
				OfficeElement officeElementMember = officeElementMembers.next();
				officeElementMember.serialize(officeElementMember, serializer, officeElementMember.getTagName());
			}
			serializer.endTag(null, tagName);
		} catch (Exception e) {
			// Failures are printed to standard error only, and nothing is rethrown, unlike
			// CT_FontScheme.
			System.err.println("CT_FontName");
			System.err.println(e);
		}
	}
	
}
