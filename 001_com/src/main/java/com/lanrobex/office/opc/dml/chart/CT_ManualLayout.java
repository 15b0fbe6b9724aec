/*
 * Holds the children of a chart-namespace element and writes them in append order between its
 * start and end tags. isValidateMember accepts instances of CT_LayoutTarget, CT_LayoutMode,
 * CT_Double and CT_ExtensionList. Nothing here limits how many of each are added or in what order,
 * so the caller controls the sequence that reaches the output.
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
public class CT_ManualLayout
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
		Class<CT_LayoutTarget> class_ = CT_LayoutTarget.class;
		// Only class membership is checked, not position or count: two CT_LayoutMode children in a
		// row both return true.
		return class_.isInstance(member) || CT_LayoutMode.class.isInstance(member) || CT_LayoutMode.class.isInstance(member) || CT_LayoutMode.class.isInstance(member) || CT_LayoutMode.class.isInstance(member) || CT_Double.class.isInstance(member) || CT_Double.class.isInstance(member) || CT_Double.class.isInstance(member) || CT_Double.class.isInstance(member) || CT_ExtensionList.class.isInstance(member);
		
	}

	@Override
	public void serialize(OfficeElement elem, XmlSerializer sb, String name) {
		try {
			CT_ManualLayout elemtmp = (CT_ManualLayout)elem;
			sb.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
			
			// The iterator walks the live LinkedList, so appending to this element from inside a
			// child's serialize would make next() throw ConcurrentModificationException.
			Iterator<OfficeElement> iter = elemtmp.getMembers();
			while (iter.hasNext()) {
				OfficeElement e = iter.next();
				e.serialize(e, sb, e.getTagName());
			}
			
			sb.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
		} catch (Exception e) {
			System.err.println("CT_ManualLayout");
			System.err.println(e);
		}
		
	}
}
