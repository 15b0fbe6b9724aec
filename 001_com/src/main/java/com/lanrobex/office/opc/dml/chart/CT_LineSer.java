/*
 * Represents a chart-namespace element that keeps an ordered list of children and serializes them
 * between its own start and end tags. The caller supplies the tag name for this element, and each
 * child supplies its own through getTagName. isValidateMember recognises twelve classes, among
 * them CT_SerTx, CT_Marker, CT_DLbls, CT_Trendline, CT_ErrBars, CT_AxDataSource, CT_NumDataSource
 * and the DrawingML CT_ShapeProperties.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_ShapeProperties;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_LineSer
		extends OfficeElement{
	private static final long serialVersionUID = -1;
	/**
	 * No ordering is enforced: children are written exactly in the order appendMember received
	 * them.
	 */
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
		// isInstance lets subclasses pass and gives false for null; for example, a
		// CT_NumDataSource returns true and a CT_Grouping returns false.
		return class_.isInstance(member) || CT_UnsignedInt.class.isInstance(member) || CT_SerTx.class.isInstance(member) || CT_ShapeProperties.class.isInstance(member) || CT_Marker.class.isInstance(member) || CT_DPt.class.isInstance(member) || CT_DLbls.class.isInstance(member) || CT_Trendline.class.isInstance(member) || CT_ErrBars.class.isInstance(member) || CT_AxDataSource.class.isInstance(member) || CT_NumDataSource.class.isInstance(member) || CT_Boolean.class.isInstance(member) || CT_ExtensionList.class.isInstance(member);
		
	}

	@Override
	public void serialize(OfficeElement elem, XmlSerializer sb, String name) {
		try {
			// The cast comes before startTag, so a wrong elem type writes nothing before the
			// exception is caught.
			CT_LineSer elemtmp = (CT_LineSer)elem;
			sb.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
			
			Iterator<OfficeElement> iter = elemtmp.getMembers();
			while (iter.hasNext()) {
				OfficeElement e = iter.next();
				e.serialize(e, sb, e.getTagName());
			}
			
			sb.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
		} catch (Exception e) {
			System.err.println("CT_LineSer");
			System.err.println(e);
		}
		
	}
}
