/*
 * Holds the two optional attributes of a break element and an ordered list of child elements, and
 * serializes them with an XmlSerializer: start tag under the caller's name, set attributes,
 * children in append order, then the end tag.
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
public class CT_Br extends OfficeElement {
	@Nullable
	public String type;
	@Nullable
	public String clear;
	private static final long serialVersionUID = -1L;
	@Nonnull
	private List<OfficeElement> members;

	public CT_Br() {
		super();
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Children keep insertion order in the LinkedList, and no validation is applied here.
	 */
	public void appendMember(OfficeElement elem) {
		members.add(elem);
	}

	public boolean isValidateMember(OfficeElement elem) {
		// throws on a null member
		elem.getClass();
		// Returns false for every non-null element.
		return false;
	}

	/**
	 * Writes type and clear, then each member under its own tag name. An attribute field left null
	 * is omitted from the output.
	 */
	@Override
	public void serialize(OfficeElement object, XmlSerializer s, String name) {
		try {
			CT_Br obj = (CT_Br) object;
			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
			if (obj.type != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type", obj.type.toString());
			}
			if (obj.clear != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "clear", obj.clear.toString());
			}
			Iterator<OfficeElement> iter = obj.getMembers();
			while (iter.hasNext()) {
				OfficeElement elem = iter.next();
				// Each child writes itself under its own tag name, nested inside this element.
				elem.serialize(elem, s, elem.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		} catch (Exception e) {
			System.err.println("CT_Br");
			System.err.println(e);
		}
	}
}
