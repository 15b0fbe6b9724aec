/*
 * Holds the parts of a cell marker, column, column offset, row and row offset, as an ordered list
 * of child elements and writes them under one tag in the spreadsheetDrawing namespace. Children
 * are added with appendMember and written by serialize in the order they were added, each under
 * its own getTagName. The column and row children are ST_ColIDType and ST_RowIDType elements,
 * which write their number as text.
 */
package com.lanrobex.office.opc.dml.spreadsheetDrawing;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.ST_CoordinateType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Marker  extends OfficeElement {

	private static final long serialVersionUID = -1;

	// Members : col->ST_ColIDType, 
	//        colOff->ST_CoordinateType, 
	//        row->ST_RowIDType, 
	//        rowOff->ST_CoordinateType, 
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	public Iterator<OfficeElement> getMembers(){
		return this.members.iterator();
	}
	
	public void appendMember(OfficeElement elem){
		this.members.add(elem);
	}

	/**
	 * Checks only the type of a single element, not how many of each are present or in what order,
	 * so a second column element would also pass.
	 */
	public boolean isValidateMember(OfficeElement elem) {
		return ST_ColIDType.class.isInstance(elem) ||
				ST_CoordinateType.class.isInstance(elem) ||
				ST_RowIDType.class.isInstance(elem) ||
				ST_CoordinateType.class.isInstance(elem);
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String name) {
		try {
			CT_Marker typeElement = (CT_Marker)element;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing", name);		
			
			
			// Children are written in append order; for example, appending col 2 and then colOff 0
			// puts the col element before the colOff element.
			for(Iterator<OfficeElement> itr = typeElement.getMembers(); itr.hasNext(); ){
				OfficeElement subeElem = itr.next(); 
				subeElem.serialize(subeElem, serializer, subeElem.getTagName());
			} 
			
		    serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing", name);
		}catch (Exception e) {
			// Errors are printed together with the class name and then swallowed, so the caller
			// continues as if the marker had been written.
			System.err.println("CT_Marker");
			System.err.println(e);
		}		
	}
}
