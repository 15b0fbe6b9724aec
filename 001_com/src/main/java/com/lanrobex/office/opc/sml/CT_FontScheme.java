/*
 * Models a font scheme setting as one required val text and writes it as an unqualified element
 * carrying that attribute. serialize writes val, then any appended children, then the end tag.
 * Unlike CT_FontName, it writes val without skipping a null value.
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
public class CT_FontScheme extends OfficeElement {

	private static final long serialVersionUID = -1L;
	
	/**
	 * Must be set before serialize, because no default is assigned; any text is written unchanged.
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
			// The cast fails when officeElement is not a CT_FontScheme, and that error goes
			// through the same print-and-rethrow path.
			CT_FontScheme anElement = (CT_FontScheme) officeElement;
			serializer.startTag(null, tagName);
			// Serialization fails here if val was never set, and the error is rethrown.
			serializer.attribute("", "val",	((anElement.val).toString()));
			Iterator<OfficeElement> officeElementMembers = anElement.getMembers();
			while (officeElementMembers.hasNext()) {
				OfficeElement officeElementMember = officeElementMembers.next();
				officeElementMember.serialize(officeElementMember, serializer, officeElementMember.getTagName());
			}
			serializer.endTag(null, tagName);
		} catch (Exception e) {
			System.err.println("CT_FontScheme");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
	
}
