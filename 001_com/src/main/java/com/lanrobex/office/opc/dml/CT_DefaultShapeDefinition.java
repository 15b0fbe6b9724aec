package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 *          Default Shape Definition
 *          
 *盀 container of several default formatting elements. These elements are supplied to define specific default formatting 
 *properties of a given shape referenced in the theme so that any shape on a slide, notes, or any other higher level 
 *part may have this these default formatting properties applied to them.
 *
 *
 *
 */
@NotThreadSafe
public class CT_DefaultShapeDefinition extends OfficeElement {
	private static final long serialVersionUID = -1L;
	// Members
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	/**
	 * Default constructor
	 */
	public CT_DefaultShapeDefinition(){
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * No typed fields are kept here; children are reachable only through getMembers.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Accepts shape properties, body properties, list style, shape style and extension list
	 * children; appendMember itself does not check this.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return CT_ShapeProperties.class.isInstance(member) ||
				CT_TextBodyProperties.class.isInstance(member) ||
				CT_TextListStyle.class.isInstance(member) ||
				CT_ShapeStyle.class.isInstance(member) ||
				CT_OfficeArtExtensionList.class.isInstance(member);
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String tagName) {
		try
		{
			CT_DefaultShapeDefinition elem = CT_DefaultShapeDefinition.class.cast(element);
			
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main",tagName);
			
			for (Iterator<OfficeElement> iterator = elem.getMembers(); iterator
					.hasNext();) {
				OfficeElement child = iterator.next();
				// Children are written in append order, so that order must match the schema.
				child.serialize(child, serializer, child.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		}
		catch(Exception e)
		{
			System.err.println("CT_DefaultShapeDefinition");
			System.err.println(e);
		}
		
	}
}
