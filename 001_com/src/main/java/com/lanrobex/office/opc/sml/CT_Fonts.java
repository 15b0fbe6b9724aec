/*
 * Models the collection of fonts as an unqualified element with an optional count attribute.
 * isValidateMember accepts only CT_Font children. serialize writes count only when set, then each
 * font in append order, then the end tag, and it rethrows any error after printing it.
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

@NotThreadSafe
public class CT_Fonts extends OfficeElement {

	private static final long serialVersionUID = -1L;
	
	/**
	 * Carries no default although it may be null; a null count is left out of the serialized
	 * element.
	 */
	@Nullable
	public Long count;
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		this.members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		return CT_Font.class.isInstance(member);
	}
	
	@Override
	public void serialize(OfficeElement officeElement, XmlSerializer serializer, String tagName) {
		try {
			CT_Fonts anElement = (CT_Fonts) officeElement;
			serializer.startTag(null, tagName);
			if (anElement.count != null) {
				// count is written as given and is never derived from the list, so appending fonts
				// leaves it unchanged. With three fonts and count 2, the output still says
				// count="2".
				serializer.attribute("", "count",	((anElement.count).toString()));
			}
			Iterator<OfficeElement> officeElementMembers = anElement.getMembers();
			while (officeElementMembers.hasNext()) {
				OfficeElement officeElementMember = officeElementMembers.next();
				officeElementMember.serialize(officeElementMember, serializer, officeElementMember.getTagName());
			}
			serializer.endTag(null, tagName);
		} catch (Exception e) {
			System.err.println("CT_Fonts");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
	
}
