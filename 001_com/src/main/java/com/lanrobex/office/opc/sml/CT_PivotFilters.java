/*
 * Wraps an ordered list of filter children in one element in the spreadsheetml main namespace,
 * with a count attribute. appendMember adds children, and serialize writes them in insertion order
 * after the start tag and count.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_PivotFilters extends OfficeElement {

	private static final long serialVersionUID = -1L;
	
	@Nullable
	public Long count = ITypeFormatter.LongFormatter.valueOf("0");
	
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
		return CT_PivotFilter.class.isAssignableFrom(memberClass);	
	}
	
	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String tagName) {
		try {
			CT_PivotFilters elem = (CT_PivotFilters)element;
			String namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
			serializer.startTag(namespace, tagName);
			// count is written with no null check, so setting it to null makes serialize throw and
			// print the error instead of finishing the element.
			serializer.attribute("", "count",  elem.count.toString());
			
			for (Iterator<OfficeElement> iter = elem.getMembers(); iter.hasNext();) {
				OfficeElement e = iter.next();
				e.serialize(e, serializer, e.getTagName());
			}
			
			serializer.endTag(namespace, tagName);
			
		
		} catch (Exception e) {
			System.err.println("CT_PivotFilters");
			System.err.println(e);			
		}
	}	
}
