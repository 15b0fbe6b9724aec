/*
 * Wraps a row number and writes it as the text of a single element in the spreadsheetDrawing
 * namespace; for unnamed 5 and name "row", the output is a row element containing 5. It takes no
 * child elements of its own, because isValidateMember rejects every element.
 */
package com.lanrobex.office.opc.dml.spreadsheetDrawing;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class ST_RowIDType  extends OfficeElement {

	private static final long serialVersionUID = -1;
	
	// Value
	@Nonnull
	public Integer unnamed; 
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	public Iterator<OfficeElement> getMembers(){
		return this.members.iterator();
	}
	
	public void appendMember(OfficeElement elem){
		this.members.add(elem);
	}

	/**
	 * Dereferencing elem makes a null argument throw NullPointerException; any non-null element
	 * gets false.
	 */
	public boolean isValidateMember(OfficeElement elem) {
		elem.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String name) {
		try {
			ST_RowIDType typeElement = (ST_RowIDType)element;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing", name);		
			
			// The value is written as element text.
			serializer.text(typeElement.unnamed.toString());
			
			
			// Members, if any were appended anyway, are written after the number text. A null
			// unnamed value throws in toString before this point; the exception is printed and
			// swallowed.
			for(Iterator<OfficeElement> itr = typeElement.getMembers(); itr.hasNext(); ){
				OfficeElement subeElem = itr.next(); 
				subeElem.serialize(subeElem, serializer, subeElem.getTagName());
			} 
			
		    serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing", name);
		}catch (Exception e) {
			System.err.println("ST_RowIDType");
			System.err.println(e);
		}		
	}
}
