/*
 * Collects the children of a chart-namespace element and serializes them in the order they were
 * appended, each under the tag name returned by the child's own getTagName. isValidateMember
 * accepts instances of eight classes, from CT_Grouping to CT_ExtensionList. appendMember does not
 * consult that check, so any element is stored.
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
public class CT_Line3DChart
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
	
	/**
	 * Null yields false because isInstance is false for null; a subclass of any listed class
	 * passes.
	 */
	public boolean isValidateMember(OfficeElement member) {
		Class<CT_Grouping> class_ = CT_Grouping.class;
		return class_.isInstance(member) || CT_Boolean.class.isInstance(member) || CT_LineSer.class.isInstance(member) || CT_DLbls.class.isInstance(member) || CT_ChartLines.class.isInstance(member) || CT_GapAmount.class.isInstance(member) || CT_UnsignedInt.class.isInstance(member) || CT_ExtensionList.class.isInstance(member);
		
	}

	@Override
	public void serialize(OfficeElement elem, XmlSerializer sb, String name) {
		try {
			CT_Line3DChart elemtmp = (CT_Line3DChart)elem;
			sb.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
			
			// Each child serializes itself, so nested elements are written depth-first between
			// this element's start and end tags.
			Iterator<OfficeElement> iter = elemtmp.getMembers();
			while (iter.hasNext()) {
				OfficeElement e = iter.next();
				e.serialize(e, sb, e.getTagName());
			}
			
			sb.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
		} catch (Exception e) {
			// Errors are reported only on standard error; serialize then returns normally to its
			// caller.
			System.err.println("CT_Line3DChart");
			System.err.println(e);
		}
		
	}
}
