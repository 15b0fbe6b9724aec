/*
 * Holds the two non-visual parts of a shape, drawing properties and shape-specific properties, and
 * writes them under one tag of the given name in the spreadsheetDrawing namespace. Children are
 * appended in any order and written in that same order by serialize, each under its own
 * getTagName. Errors are printed with the class name and not rethrown.
 */
package com.lanrobex.office.opc.dml.spreadsheetDrawing;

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
public class CT_ShapeNonVisual  extends OfficeElement {

	private static final long serialVersionUID = -1;

	// Members : cNvPr->CT_NonVisualDrawingProps, 
	//        cNvSpPr->CT_NonVisualDrawingShapeProps, 
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	/**
	 * Returns an iterator over the live member list; serialize uses it to write the children in
	 * insertion order.
	 */
	public Iterator<OfficeElement> getMembers(){
		return this.members.iterator();
	}
	
	public void appendMember(OfficeElement elem){
		this.members.add(elem);
	}

	/**
	 * Accepts either listed property type or a subclass of it; null and other element types give
	 * false.
	 */
	public boolean isValidateMember(OfficeElement elem) {
		return CT_NonVisualDrawingProps.class.isInstance(elem) ||
				CT_NonVisualDrawingShapeProps.class.isInstance(elem);
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String name) {
		try {
			CT_ShapeNonVisual typeElement = (CT_ShapeNonVisual)element;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing", name);		
			

			
			// With no members appended, the loop does not run, and the output is just an empty
			// element with the given name.
			for(Iterator<OfficeElement> itr = typeElement.getMembers(); itr.hasNext(); ){
				OfficeElement subeElem = itr.next(); 
				subeElem.serialize(subeElem, serializer, subeElem.getTagName());
			} 
			
		    serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing", name);
		}catch (Exception e) {
			System.err.println("CT_ShapeNonVisual");
			System.err.println(e);
		}		
	}
}
