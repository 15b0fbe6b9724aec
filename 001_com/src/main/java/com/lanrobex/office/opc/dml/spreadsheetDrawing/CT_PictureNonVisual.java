/*
 * Holds the two non-visual parts of a picture, drawing properties and picture properties, and
 * writes them inside one tag of the given name. Children are written by serialize in the order
 * they were appended, each naming itself through getTagName. Errors are printed to standard error
 * and not rethrown.
 */
package com.lanrobex.office.opc.dml.spreadsheetDrawing;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_NonVisualDrawingProps;
import com.lanrobex.office.opc.dml.CT_NonVisualPictureProperties;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_PictureNonVisual  extends OfficeElement {

	private static final long serialVersionUID = -1;

	// Members : cNvPr->CT_NonVisualDrawingProps, 
	//        cNvPicPr->CT_NonVisualPictureProperties, 
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	public Iterator<OfficeElement> getMembers(){
		return this.members.iterator();
	}
	
	public void appendMember(OfficeElement elem){
		this.members.add(elem);
	}

	/**
	 * Accepts either of the two listed property types, including subclasses; it does not check
	 * whether a part is already present.
	 */
	public boolean isValidateMember(OfficeElement elem) {
		return CT_NonVisualDrawingProps.class.isInstance(elem) ||
				CT_NonVisualPictureProperties.class.isInstance(elem);
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String name) {
		try {
			CT_PictureNonVisual typeElement = (CT_PictureNonVisual)element;
			serializer.startTag("", name);		
			
			
			// The output follows append order, so the drawing properties must be appended before
			// the picture properties if they are to be written first.
			for(Iterator<OfficeElement> itr = typeElement.getMembers(); itr.hasNext(); ){
				OfficeElement subeElem = itr.next(); 
				subeElem.serialize(subeElem, serializer, subeElem.getTagName());
			} 
			
		    serializer.endTag("", name);
		}catch (Exception e) {
			System.err.println("CT_PictureNonVisual");
			System.err.println(e);
		}		
	}
}
