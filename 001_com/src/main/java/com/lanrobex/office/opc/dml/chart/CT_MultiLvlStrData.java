/*
 * Keeps the children of a chart-namespace element in a linked list and writes them in append
 * order, each under its own tag name. isValidateMember accepts CT_UnsignedInt, CT_Lvl and
 * CT_ExtensionList, testing the member's runtime class with isAssignableFrom.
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
public class CT_MultiLvlStrData
		extends OfficeElement{
	private static final long serialVersionUID = -1;
	@Nonnull
	private List<OfficeElement> members= new LinkedList<OfficeElement>();
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	
	public boolean isValidateMember(OfficeElement member) {
		Class<CT_UnsignedInt> class_ = CT_UnsignedInt.class;
		// getClass() throws NullPointerException for a null member, unlike the isInstance checks
		// in the sibling classes; subclasses still pass because isAssignableFrom accepts them.
		Class<? extends OfficeElement> c = member.getClass();
		return class_.isAssignableFrom(c) || CT_Lvl.class.isAssignableFrom(c) || CT_ExtensionList.class.isAssignableFrom(c);
		
	}

	@Override
	public void serialize(OfficeElement elem, XmlSerializer sb, String name) {
		try {
			CT_MultiLvlStrData elemtmp = (CT_MultiLvlStrData)elem;
			sb.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
			
			Iterator<OfficeElement> iter = elemtmp.getMembers();
			while (iter.hasNext()) {
				OfficeElement e = iter.next();
				// A CT_Lvl child writes its own members here, so they nest inside that child
				// within this element.
				e.serialize(e, sb, e.getTagName());
			}
			
			sb.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
		} catch (Exception e) {
			// Any exception is printed and not rethrown.
			System.err.println("CT_MultiLvlStrData");
			System.err.println(e);
		}
		
	}
}
