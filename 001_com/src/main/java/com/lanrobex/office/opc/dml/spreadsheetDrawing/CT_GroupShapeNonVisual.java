/*
 * Holds the child elements of a non-visual group shape and writes them as XML under one tag in the
 * spreadsheetDrawing namespace. Callers add children with appendMember and may test them first
 * with isValidateMember. serialize then opens a tag with the given name, lets each child write
 * itself under its own getTagName in insertion order, and closes the tag.
 */
package com.lanrobex.office.opc.dml.spreadsheetDrawing;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_NonVisualDrawingProps;
import com.lanrobex.office.opc.dml.CT_NonVisualGroupDrawingShapeProps;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_GroupShapeNonVisual  extends OfficeElement {

	private static final long serialVersionUID = -1;

	// Members : cNvPr->CT_NonVisualDrawingProps, 
	//        cNvGrpSpPr->CT_NonVisualGroupDrawingShapeProps, 
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	/**
	 * Returns an iterator over the live member list, which serialize walks once per call; children
	 * come out in the order appendMember added them.
	 */
	public Iterator<OfficeElement> getMembers(){
		return this.members.iterator();
	}
	
	public void appendMember(OfficeElement elem){
		this.members.add(elem);
	}

	/**
	 * True for an instance of either listed type or a subclass of it; false for null, since
	 * isInstance returns false on null. appendMember does not call this check, so it only filters
	 * where a caller uses it.
	 */
	public boolean isValidateMember(OfficeElement elem) {
		return CT_NonVisualDrawingProps.class.isInstance(elem) ||
				CT_NonVisualGroupDrawingShapeProps.class.isInstance(elem);
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String name) {
		try {
			CT_GroupShapeNonVisual typeElement = (CT_GroupShapeNonVisual)element;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing", name);		
			
			
			for(Iterator<OfficeElement> itr = typeElement.getMembers(); itr.hasNext(); ){
				OfficeElement subeElem = itr.next(); 
				subeElem.serialize(subeElem, serializer, subeElem.getTagName());
			} 
			
		    serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing", name);
		}catch (Exception e) {
			// Failures are printed to standard error with the class name and are not rethrown, so
			// this method returns normally even when writing failed.
			System.err.println("CT_GroupShapeNonVisual");
			System.err.println(e);
		}		
	}
}
