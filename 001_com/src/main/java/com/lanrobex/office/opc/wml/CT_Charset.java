/*
 * Holds two optional attributes, val and characterSet, plus ordered child elements, and writes
 * them as one WordprocessingML element through an XmlSerializer. With neither attribute set and no
 * children, it emits an empty element.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Charset extends OfficeElement{
	@Nullable
	public String val;
	@Nullable
	public String characterSet;
	private static final long serialVersionUID = -1L;
	@Nonnull
	private List<OfficeElement> members;

	public CT_Charset() {
		super();
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Appends at the end of the LinkedList, and serialize later writes children in this order.
	 */
	public void appendMember(OfficeElement elem) {
		members.add(elem);
	}

	public boolean isValidateMember(OfficeElement elem) {
		// throws on a null member
		elem.getClass();
		// Returns false for every non-null element, and appendMember does not consult it.
		return false;
	}

	/**
	 * Each attribute is written only when it is set; a null attribute is omitted.
	 */
	@Override
	public void serialize(OfficeElement object, XmlSerializer s, String name) {
		try {
			CT_Charset obj = (CT_Charset) object;
			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
			if (obj.val != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", obj.val.toString());
			}
			if (obj.characterSet != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "characterSet", obj.characterSet.toString());
			}
			Iterator<OfficeElement> iter = obj.getMembers();
			while (iter.hasNext()) {
				OfficeElement elem = iter.next();
				// Each child writes itself under its own tag name and receives itself as the
				// object to cast.
				elem.serialize(elem, s, elem.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		} catch (Exception e) {
			// A ClassCastException, when object is not a CT_Charset, lands here too and is printed
			// rather than rethrown.
			System.err.println("CT_Charset");
			System.err.println(e);
		}
	}
}
