/*
 * Holds one required val attribute and ordered child elements, and writes them as a single
 * WordprocessingML element through an XmlSerializer.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_CharacterSpacing extends OfficeElement{
	/**
	 * Written unconditionally by serialize; if left null, toString throws NullPointerException,
	 * which is caught and printed, leaving the start tag unclosed.
	 */
	@Nonnull
	public String val;
	private static final long serialVersionUID = -1L;
	@Nonnull
	private List<OfficeElement> members;

	public CT_CharacterSpacing() {
		super();
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement elem) {
		members.add(elem);
	}

	public boolean isValidateMember(OfficeElement elem) {
		// throws on a null member
		elem.getClass();
		// Returns false for every non-null element.
		return false;
	}

	@Override
	public void serialize(OfficeElement object, XmlSerializer s, String name) {
		try {
			CT_CharacterSpacing obj = (CT_CharacterSpacing) object;
			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
			s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", obj.val.toString());
			Iterator<OfficeElement> iter = obj.getMembers();
			while (iter.hasNext()) {
				OfficeElement elem = iter.next();
				// Children are written under their own tag names in the order they were appended.
				elem.serialize(elem, s, elem.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		} catch (Exception e) {
			// Errors are printed and swallowed, not rethrown.
			System.err.println("CT_CharacterSpacing");
			System.err.println(e);
		}
	}
}
