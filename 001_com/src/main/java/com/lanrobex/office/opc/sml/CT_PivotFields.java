/*
 * Holds an ordered list of child elements and writes them inside one element in the spreadsheetml
 * main namespace, with an optional count attribute. Callers fill the list through appendMember and
 * can test candidates with isValidateMember. serialize then writes the start tag, the attribute,
 * each child in insertion order, and the end tag.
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
public class CT_PivotFields extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nullable
	public Long count;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Returns an iterator over the live list, so calling remove on it changes this element's
	 * children.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Accepts CT_PivotField and its subclasses; appendMember does not call this check, so the
	 * caller must apply it.
	 */
	public boolean isValidateMember(OfficeElement member) {
		Class<? extends OfficeElement> memberClass = member.getClass();
		return CT_PivotField.class.isAssignableFrom(memberClass);			
	}
	

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String tagName) {
		try {
			CT_PivotFields elem = (CT_PivotFields)element;
			String namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
			serializer.startTag(namespace, tagName);
			// count has no default, so a null count is omitted from the output.
			if (elem.count != null) {
				serializer.attribute("", "count",  elem.count.toString());
			}
			
			for (Iterator<OfficeElement> iter = elem.getMembers(); iter.hasNext();) {
				OfficeElement e = iter.next();
				// Each child writes itself under its own tag name, so the tagName argument names
				// only this outer element.
				e.serialize(e, serializer, e.getTagName());
			}
			
			serializer.endTag(namespace, tagName);
			
		
		} catch (Exception e) {
			System.err.println("CT_PivotFields");
			System.err.println(e);			
		}
	}	
}
