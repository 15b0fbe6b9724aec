/*
 * Models a shape in a spreadsheet drawing, with four optional attributes and children for
 * non-visual properties, shape properties, style and text body. serialize opens the tag in the
 * spreadsheetDrawing namespace and writes macro and textlink when they are set. It writes
 * fLocksText whenever it is non-null and fPublished only when it is true, then each child in
 * append order. Failures are printed to standard error and swallowed, so the caller sees no
 * exception.
 */
package com.lanrobex.office.opc.dml.spreadsheetDrawing;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;
import com.lanrobex.office.opc.dml.CT_ShapeProperties;
import com.lanrobex.office.opc.dml.CT_ShapeStyle;
import com.lanrobex.office.opc.dml.CT_TextBody;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Shape  extends OfficeElement {

	private static final long serialVersionUID = -1;
	
	// Attributes : macro, textlink, fLocksText, fPublished, 
	@Nullable
	public String macro;
	
	/**
	 * textlink has no initial value, so the attribute is left out unless a caller sets it.
	 */
	@Nullable
	public String textlink;
	
	/**
	 * This field is initialised by parsing "true", so the attribute appears in the output unless a
	 * caller sets the field to null.
	 */
	@Nullable
	public Boolean fLocksText = ITypeFormatter.BooleanFormatter.valueOf("true");
	
	@Nullable
	public Boolean fPublished = ITypeFormatter.BooleanFormatter.valueOf("false");
	
	
	// Members : nvSpPr->CT_ShapeNonVisual, 
	//        spPr->CT_ShapeProperties, 
	//        style->CT_ShapeStyle, 
	//        txBody->CT_TextBody, 
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	public Iterator<OfficeElement> getMembers(){
		return this.members.iterator();
	}
	
	public void appendMember(OfficeElement elem){
		this.members.add(elem);
	}

	/**
	 * True for an instance of any of the four listed child types; appendMember itself accepts
	 * anything.
	 */
	public boolean isValidateMember(OfficeElement elem) {
		return CT_ShapeNonVisual.class.isInstance(elem) ||
				CT_ShapeProperties.class.isInstance(elem) ||
				CT_ShapeStyle.class.isInstance(elem) ||
				CT_TextBody.class.isInstance(elem);
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String name) {
		try {
			CT_Shape typeElement = (CT_Shape)element;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing", name);		
			
			if(this.macro != null)
				serializer.attribute("", "macro", typeElement.macro.toString());
			
			if(this.textlink != null)
				serializer.attribute("", "textlink", typeElement.textlink.toString());
			
			// Written as "1" or "0" whenever set, so false is kept against the schema default of true.
			if(this.fLocksText != null)
				serializer.attribute("", "fLocksText", typeElement.fLocksText ? "1" : "0");
			
			// Only a true value is written, as "1"; false and null both omit the attribute.
			if((this.fPublished != null) && this.fPublished)
				serializer.attribute("", "fPublished", "1");
			
			
			// Children follow the attributes, because the serializer has to receive every
			// attribute before any child content.
			for(Iterator<OfficeElement> itr = typeElement.getMembers(); itr.hasNext(); ){
				OfficeElement subeElem = itr.next(); 
				subeElem.serialize(subeElem, serializer, subeElem.getTagName());
			} 
			
		    serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing", name);
		}catch (Exception e) {
			System.err.println("CT_Shape");
			System.err.println(e);
		}		
	}
}
