/*
 * Groups CT_StrVal children under one chart-namespace element and writes them in the order they
 * were appended. serialize opens the element with the given name, lets each child write itself
 * under its own tag name, and then closes the element.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Lvl
		extends OfficeElement{
	private static final long serialVersionUID = -1;
	@Nonnull
	private List<OfficeElement> members= new LinkedList<OfficeElement>();
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public void appendMember(OfficeElement member) {
		// Stores any element, duplicates included, without checking isValidateMember, so a child
		// that is not a CT_StrVal is still written.
		members.add(member);
	}
	
	public boolean isValidateMember(OfficeElement member) {
		// Only CT_StrVal or a subclass passes; a null member yields false because isInstance is
		// false for null.
		Class<CT_StrVal> class_ = CT_StrVal.class;
		return class_.isInstance(member);
		
	}

	@Override
	public void serialize(OfficeElement elem, XmlSerializer sb, String name) {
		try {
			CT_Lvl elemtmp = (CT_Lvl)elem;
			sb.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
			
			Iterator<OfficeElement> iter = elemtmp.getMembers();
			while (iter.hasNext()) {
				OfficeElement e = iter.next();
				e.serialize(e, sb, e.getTagName());
			}
			
			sb.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
		} catch (Exception e) {
			// Any exception, such as the ClassCastException from passing an elem that is not a
			// CT_Lvl, is printed and swallowed.
			System.err.println("CT_Lvl");
			System.err.println(e);
		}
		
	}
}
