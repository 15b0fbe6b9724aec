/*
 * Keeps the children of a chart-namespace container in a linked list, and serialize writes them
 * out in append order. Each child is written by calling its own serialize with its own tag name,
 * so the output nests as deep as the children do. isValidateMember checks a child against eight
 * classes, among them CT_LineSer, CT_UpDownBars and CT_Boolean.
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
public class CT_LineChart
		extends OfficeElement{
	private static final long serialVersionUID = -1;
	@Nonnull
	private List<OfficeElement> members= new LinkedList<OfficeElement>();
	
	/**
	 * Returns an iterator over the live list, so calling remove() on it deletes the child from
	 * this element.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	
	public boolean isValidateMember(OfficeElement member) {
		Class<CT_Grouping> class_ = CT_Grouping.class;
		// Example: a CT_UpDownBars child returns true, while a CT_GapAmount child, which
		// CT_Line3DChart accepts, returns false here.
		return class_.isInstance(member) || CT_Boolean.class.isInstance(member) || CT_LineSer.class.isInstance(member) || CT_DLbls.class.isInstance(member) || CT_ChartLines.class.isInstance(member) || CT_ChartLines.class.isInstance(member) || CT_UpDownBars.class.isInstance(member) || CT_Boolean.class.isInstance(member) || CT_Boolean.class.isInstance(member) || CT_UnsignedInt.class.isInstance(member) || CT_ExtensionList.class.isInstance(member);
		
	}

	@Override
	public void serialize(OfficeElement elem, XmlSerializer sb, String name) {
		try {
			CT_LineChart elemtmp = (CT_LineChart)elem;
			sb.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
			
			Iterator<OfficeElement> iter = elemtmp.getMembers();
			while (iter.hasNext()) {
				OfficeElement e = iter.next();
				e.serialize(e, sb, e.getTagName());
			}
			
			sb.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
		} catch (Exception e) {
			// An exception ends serialization of this element and is printed to standard error,
			// not thrown.
			System.err.println("CT_LineChart");
			System.err.println(e);
		}
		
	}
}
