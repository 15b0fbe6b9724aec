/*
 * Holds an ordered list of child elements and writes them as one element in the DrawingML chart
 * namespace. Children are added with appendMember and written by serialize in insertion order,
 * each under the tag name it reports itself. isValidateMember tells whether a child is an instance
 * of one of four accepted classes.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_TextBody;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_LegendEntry
		extends OfficeElement{
	private static final long serialVersionUID = -1;
	@Nonnull
	private List<OfficeElement> members= new LinkedList<OfficeElement>();
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	/**
	 * Stores any element without consulting isValidateMember, so null or repeated children are
	 * kept and later written.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	
	/**
	 * Uses isInstance, so subclasses of the listed classes pass and a null member yields false.
	 */
	public boolean isValidateMember(OfficeElement member) {
		Class<CT_UnsignedInt> class_ = CT_UnsignedInt.class;
		return class_.isInstance(member) || CT_Boolean.class.isInstance(member) || CT_TextBody.class.isInstance(member) || CT_ExtensionList.class.isInstance(member);
		
	}

	@Override
	public void serialize(OfficeElement elem, XmlSerializer sb, String name) {
		try {
			CT_LegendEntry elemtmp = (CT_LegendEntry)elem;
			sb.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
			
			Iterator<OfficeElement> iter = elemtmp.getMembers();
			while (iter.hasNext()) {
				OfficeElement e = iter.next();
				e.serialize(e, sb, e.getTagName());
			}
			
			sb.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
		} catch (Exception e) {
			// Any exception is printed to standard error and not rethrown, including a
			// ClassCastException when elem is not a CT_LegendEntry.
			System.err.println("CT_LegendEntry");
			System.err.println(e);
		}
		
	}
}
