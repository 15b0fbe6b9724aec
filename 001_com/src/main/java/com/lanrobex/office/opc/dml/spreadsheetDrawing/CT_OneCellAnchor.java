/*
 * Represents an anchor fixed at one cell: a from marker, an extent, one drawn object and client
 * data, all held as one ordered list of child elements. serialize wraps them in a tag of the given
 * name in the spreadsheetDrawing namespace and has each child write itself. Nothing in this class
 * enforces that exactly one marker or one drawn object is present.
 */
package com.lanrobex.office.opc.dml.spreadsheetDrawing;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_PositiveSize2D;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_OneCellAnchor  extends OfficeElement {

	private static final long serialVersionUID = -1;

	// Members : from->CT_Marker, 
	//        ext->CT_PositiveSize2D, 
	//        choice1->CT_Shape, 
	//                GroupShape  : CT_GroupShape
	//                GraphicalObjectFrame  : CT_GraphicalObjectFrame
	//                Connector  : CT_Connector
	//                Picture  : CT_Picture
	//                contentPart  : CT_Rel
	//        clientData->CT_AnchorClientData, 
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	/**
	 * Returns an iterator over the live list, not a copy; serialize walks it from the start on
	 * each call.
	 */
	public Iterator<OfficeElement> getMembers(){
		return this.members.iterator();
	}
	
	public void appendMember(OfficeElement elem){
		this.members.add(elem);
	}

	/**
	 * Accepts the marker, the size, the client data, and any of the six drawn-object types: shape,
	 * group shape, graphic frame, connector, picture, or a content part held as CT_Rel.
	 */
	public boolean isValidateMember(OfficeElement elem) {
		return CT_Marker.class.isInstance(elem) ||
				CT_PositiveSize2D.class.isInstance(elem) ||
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
			CT_OneCellAnchor typeElement = (CT_OneCellAnchor)element;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing", name);		
			
			
			// Each child writes itself with its own tag name, in the order appendMember received
			// them.
			for(Iterator<OfficeElement> itr = typeElement.getMembers(); itr.hasNext(); ){
				OfficeElement subeElem = itr.next(); 
				subeElem.serialize(subeElem, serializer, subeElem.getTagName());
			} 
			
		    serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing", name);
		}catch (Exception e) {
			// CT_Picture and CT_Rel children rethrow failures as RuntimeException; this catch also
			// takes those, prints them and returns normally.
			System.err.println("CT_OneCellAnchor");
			System.err.println(e);
		}		
	}
}
