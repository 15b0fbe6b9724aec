/*
 * Collects the child elements of a text shape in insertion order and serializes them inside a
 * single DrawingML element whose tag the caller chooses. appendMember stores any element, while
 * isValidateMember answers separately whether an element is one of the four allowed child types.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Text Shape
 * 
 * 
 */
@NotThreadSafe
public class CT_GvmlTextShape extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		return CT_TextBody.class.isInstance(member)
				|| CT_GvmlUseShapeRectangle.class.isInstance(member)
				|| CT_Transform2D.class.isInstance(member)
				|| CT_OfficeArtExtensionList.class.isInstance(member);
	}

	@Override
	public void serialize(OfficeElement instance, XmlSerializer xmlSerializer, String tag) {
		try {
			CT_GvmlTextShape info = (CT_GvmlTextShape) instance;
			
			xmlSerializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
			
			// Each child passes itself as the instance and its own tag name, so the child's type
			// decides how its element looks; nothing here reorders the children.
			for(Iterator<OfficeElement> iter = info.getMembers(); iter.hasNext();)
			{
				OfficeElement member = iter.next();
				member.serialize(member, xmlSerializer, member.getTagName());
			}

			xmlSerializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
			
		} 
		catch (Exception e) 
		{
			System.err.println("CT_GvmlTextShape");
			System.err.println(e);
		}
	}

}
