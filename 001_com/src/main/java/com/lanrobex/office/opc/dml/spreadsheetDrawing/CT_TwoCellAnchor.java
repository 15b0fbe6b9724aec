/*
 * Represents an anchor that spans two cells: from and to markers, one drawn object and client
 * data, held as an ordered list of child elements, plus an editAs attribute. serialize writes the
 * tag in the spreadsheetDrawing namespace, then editAs, then each child in append order. Nothing
 * here tells the two markers apart, so the from marker has to be appended before the to marker.
 */
package com.lanrobex.office.opc.dml.spreadsheetDrawing;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_TwoCellAnchor  extends OfficeElement {

	private static final long serialVersionUID = -1;
	
	// Attributes : editAs, 
	@Nullable
	public String editAs = ITypeFormatter.StringFormatter.valueOf("twoCell");
	
	
	// Members : from->CT_Marker, 
	//        to->CT_Marker, 
	//        choice1->CT_Shape, 
	//                GroupShape  : CT_GroupShape
	//                GraphicalObjectFrame  : CT_GraphicalObjectFrame
	//                Connector  : CT_Connector
	//                Picture  : CT_Picture
	//                contentPart  : CT_Rel
	//        clientData->CT_AnchorClientData, 
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	public Iterator<OfficeElement> getMembers(){
		return this.members.iterator();
	}
	
	public void appendMember(OfficeElement elem){
		this.members.add(elem);
	}

	/**
	 * Only the type of elem is checked: any marker, drawn-object type or client data passes, with
	 * no limit on how many of each.
	 */
	public boolean isValidateMember(OfficeElement elem) {
		return CT_Marker.class.isInstance(elem) ||
				CT_Marker.class.isInstance(elem) ||
				CT_Shape.class.isInstance(elem) ||
				CT_GroupShape.class.isInstance(elem) ||
				CT_GraphicalObjectFrame.class.isInstance(elem) ||
				CT_Connector.class.isInstance(elem) ||
				CT_Picture.class.isInstance(elem) ||
				CT_Rel.class.isInstance(elem) ||
				CT_AnchorClientData.class.isInstance(elem);
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String name) {
		try {
			CT_TwoCellAnchor typeElement = (CT_TwoCellAnchor)element;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing", name);		
			
			// editAs is written whenever it is non-null, even when it still holds its initial
			// value parsed from "twoCell"; setting it to null removes the attribute.
			if(this.editAs != null)
				serializer.attribute("", "editAs", typeElement.editAs.toString());
			
			
			// Children write themselves in append order; a picture child that fails throws a
			// RuntimeException, which the catch below prints and rethrows.
			for(Iterator<OfficeElement> itr = typeElement.getMembers(); itr.hasNext(); ){
				OfficeElement subeElem = itr.next(); 
				subeElem.serialize(subeElem, serializer, subeElem.getTagName());
			} 
			
		    serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing", name);
		}catch (Exception e) {
			// Exceptions are printed and then rethrown unchecked, so the caller does not proceed.
			System.err.println("CT_TwoCellAnchor");
			System.err.println(e);
			throw new RuntimeException(e);
		}		
	}
}
