/*
 * Models a picture in a spreadsheet drawing, with two optional attributes, macro and fPublished,
 * and children for its non-visual properties, blip fill, shape properties and style. serialize
 * writes the start tag, then the attributes, then each child in append order, then the end tag. A
 * failure is printed and rethrown unchecked, unlike the marker and non-visual classes, which only
 * print.
 */
package com.lanrobex.office.opc.dml.spreadsheetDrawing;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;
import com.lanrobex.office.opc.dml.CT_BlipFillProperties;
import com.lanrobex.office.opc.dml.CT_ShapeProperties;
import com.lanrobex.office.opc.dml.CT_ShapeStyle;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Picture  extends OfficeElement {

	private static final long serialVersionUID = -1;
	
	// Attributes : macro, fPublished, 
	@Nullable
	public String macro = ITypeFormatter.StringFormatter.valueOf("");
	
	@Nullable
	public Boolean fPublished = ITypeFormatter.BooleanFormatter.valueOf("false");
	
	
	// Members : nvPicPr->CT_PictureNonVisual, 
	//        blipFill->CT_BlipFillProperties, 
	//        spPr->CT_ShapeProperties, 
	//        style->CT_ShapeStyle, 
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	public Iterator<OfficeElement> getMembers(){
		return this.members.iterator();
	}
	
	public void appendMember(OfficeElement elem){
		this.members.add(elem);
	}

	/**
	 * True when elem is an instance of one of the four listed child types; the order and count of
	 * children are not checked.
	 */
	public boolean isValidateMember(OfficeElement elem) {
		return CT_PictureNonVisual.class.isInstance(elem) ||
				CT_BlipFillProperties.class.isInstance(elem) ||
				CT_ShapeProperties.class.isInstance(elem) ||
				CT_ShapeStyle.class.isInstance(elem);
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String name) {
		try {
			CT_Picture typeElement = (CT_Picture)element;
			serializer.startTag("", name);		
			
			// The macro attribute is written whenever the field is non-null, whatever text it
			// holds.
			if(this.macro != null)
				serializer.attribute("", "macro", typeElement.macro.toString());
			
			// Only a true value is written, as "1"; false and null both leave the attribute out.
			if((this.fPublished != null) && this.fPublished)
				serializer.attribute("", "fPublished", "1");
			
			
			for(Iterator<OfficeElement> itr = typeElement.getMembers(); itr.hasNext(); ){
				OfficeElement subeElem = itr.next(); 
				subeElem.serialize(subeElem, serializer, subeElem.getTagName());
			} 
			
		    serializer.endTag("", name);
		}catch (Exception e) {
			System.err.println("CT_Picture");
			System.err.println(e);
			// Wrapping the failure in a RuntimeException passes it up to the caller.
			// CT_TwoCellAnchor rethrows it again, while CT_OneCellAnchor prints it and returns.
			throw new RuntimeException(e);
		}		
	}
}
