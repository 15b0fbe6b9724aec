/*
 * Stores an ordered list of child elements and serializes them as the content of one
 * chart-namespace element named by the caller. Children come in through appendMember and go out
 * through serialize in the same order. isValidateMember accepts CT_MarkerStyle, CT_MarkerSize, the
 * DrawingML CT_ShapeProperties and CT_ExtensionList.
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
public class CT_Marker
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
		Class<CT_MarkerStyle> class_ = CT_MarkerStyle.class;
		// For example, a CT_MarkerSize child yields true, while a CT_Double child and a null
		// member both yield false.
		return class_.isInstance(member) || CT_MarkerSize.class.isInstance(member) || CT_ShapeProperties.class.isInstance(member) || CT_ExtensionList.class.isInstance(member);
		
	}

	@Override
	public void serialize(OfficeElement elem, XmlSerializer sb, String name) {
		try {
			CT_Marker elemtmp = (CT_Marker)elem;
			sb.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
			
			Iterator<OfficeElement> iter = elemtmp.getMembers();
			while (iter.hasNext()) {
				OfficeElement e = iter.next();
				// The child is passed both as receiver and as elem, matching how each serialize
				// casts elem to its own class.
				e.serialize(e, sb, e.getTagName());
			}
			
			sb.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
		} catch (Exception e) {
			// Errors are printed to standard error, and serialize returns normally.
			System.err.println("CT_Marker");
			System.err.println(e);
		}
		
	}
}
