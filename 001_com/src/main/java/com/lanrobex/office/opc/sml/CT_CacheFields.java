/*
 * Wraps a sequence of child elements in one spreadsheetml tag with an optional count attribute.
 * Children are written through their own serialize and tag names, in the order they were appended.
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
public class CT_CacheFields extends OfficeElement {
	private static final long serialVersionUID = -1L;

	@Nullable
	public Long count;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * The returned iterator walks the live list, not a copy.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		this.members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		if(CT_CacheField.class.isInstance(member)) return true;

		return false;
	}

	@Override
	public void serialize(OfficeElement e, XmlSerializer s, String elementName) {
		try{
			CT_CacheFields element = (CT_CacheFields)e;
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", elementName);
			// count is whatever the caller assigned and is not computed from the members list.
			// Appending three fields leaves count null, and so unwritten, unless it is set to 3.
			if(element.count != null) s.attribute("", "count", element.count.toString());
			for(Iterator<OfficeElement> i = element.getMembers();i.hasNext();) {
				OfficeElement e1 = i.next();
				e1.serialize(e1, s, e1.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", elementName);

		} catch (Exception ex) {
			System.err.println("CT_CacheFields");
			System.err.println(ex);
		}
	}

}
