/*
 * Collects hierarchy child elements and writes them in insertion order inside one element in the
 * spreadsheetml main namespace, with an optional count attribute. appendMember fills the list, and
 * isValidateMember tests a candidate against CT_PivotHierarchy. serialize emits the start tag, the
 * attribute, the children and the end tag.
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
public class CT_PivotHierarchies extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nullable
	public Long count;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		Class<? extends OfficeElement> memberClass = member.getClass();
		return CT_PivotHierarchy.class.isAssignableFrom(memberClass);		
	}
	
	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String tagName) {
		try {
			// serialize writes the fields and children of the element argument, not necessarily
			// this instance's. An argument of another type fails the cast, and the exception is
			// printed to standard error.
			CT_PivotHierarchies elem = (CT_PivotHierarchies)element;
			String namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
			serializer.startTag(namespace, tagName);
			// count starts null and is written only when it has been set.
			if (elem.count != null) {
				serializer.attribute("", "count",  elem.count.toString());
			}
			
			for (Iterator<OfficeElement> iter = elem.getMembers(); iter.hasNext();) {
				OfficeElement e = iter.next();
				e.serialize(e, serializer, e.getTagName());
			}
			
			serializer.endTag(namespace, tagName);
			
		
		} catch (Exception e) {
			System.err.println("CT_PivotHierarchies");
			System.err.println(e);			
		}
	}	
}
