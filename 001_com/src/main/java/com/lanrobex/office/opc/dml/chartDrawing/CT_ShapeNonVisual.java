/*
 * Container element in the chartDrawing namespace whose children, meant to be
 * CT_NonVisualDrawingProps and CT_NonVisualDrawingShapeProps, are kept in append order and written
 * out by serialize between one start tag and one end tag.
 */
package com.lanrobex.office.opc.dml.chartDrawing;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_NonVisualDrawingProps;
import com.lanrobex.office.opc.dml.CT_NonVisualDrawingShapeProps;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_ShapeNonVisual extends OfficeElement {

	private static final long serialVersionUID = -1;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public void appendMember(OfficeElement o) {
		members.add(o);
	}

	/**
	 * Reports whether a candidate is one of the two accepted property types; appendMember itself
	 * does not call this.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return 
				CT_NonVisualDrawingProps.class.isInstance(member) ||
				CT_NonVisualDrawingShapeProps.class.isInstance(member);
	}	

	@Override
	public void serialize(OfficeElement dml2006Kind, XmlSerializer serializer, String string) {
		try {
			CT_ShapeNonVisual self = (CT_ShapeNonVisual) dml2006Kind;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing", string);
			for(Iterator<OfficeElement> ie = self.getMembers() ; ie.hasNext() ; )
			{
			   OfficeElement oo = ie.next();
			   oo.serialize(oo, serializer, oo.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing", string);
		}
		catch(Exception e) {
			// Any exception, including one thrown while a child serializes, ends up here: the
			// class name and the exception go to standard error and the method returns normally,
			// so output already written stays in the serializer.
			System.err.println("CT_ShapeNonVisual");
			System.err.println(e);
		}
	}

}
