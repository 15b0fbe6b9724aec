/*
 * Holds a single val attribute and an ordered list of child elements, and writes them as one XML
 * element through an XmlSerializer, with the children nested in append order.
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
public class CT_CalendarType extends OfficeElement{
	/**
	 * serialize writes val without a null check; when val is null, toString throws
	 * NullPointerException, which the catch prints, and the start tag stays open.
	 */
	@Nullable
	public String val;
	private static final long serialVersionUID = -1L;
	@Nonnull
	private List<OfficeElement> members;

	public CT_CalendarType() {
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
			CT_CalendarType obj = (CT_CalendarType) object;
			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
			s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", obj.val.toString());
			Iterator<OfficeElement> iter = obj.getMembers();
			while (iter.hasNext()) {
				OfficeElement elem = iter.next();
				// Each child serializes itself under its own tag name.
				elem.serialize(elem, s, elem.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		} catch (Exception e) {
			System.err.println("CT_CalendarType");
			System.err.println(e);
		}
	}
}
