/*
 * Models a graphic frame in the wordprocessingDrawing namespace as a plain ordered container with
 * no attributes and no typed fields. appendMember only appends, and isValidateMember accepts five
 * DrawingML types. serialize wraps the children, each written by its own serialize under its own
 * tag name, in one start tag and one end tag.
 */
package com.lanrobex.office.opc.dml.wordprocessingDrawing;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_GraphicalObject;
import com.lanrobex.office.opc.dml.CT_NonVisualDrawingProps;
import com.lanrobex.office.opc.dml.CT_NonVisualGraphicFrameProperties;
import com.lanrobex.office.opc.dml.CT_OfficeArtExtensionList;
import com.lanrobex.office.opc.dml.CT_Transform2D;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_GraphicFrame extends OfficeElement
{
	private static final long serialVersionUID = -1L;
	/**
	 * The only state. Children are written in append order.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers()
	{
		return members.iterator();
	}

	/**
	 * No type check is made here, so a child that isValidateMember would reject is still stored
	 * and serialized.
	 */
	public void appendMember(OfficeElement member)
	{
		members.add(member);
	}

	/**
	 * Null matches none of the checks and returns false.
	 */
	public boolean isValidateMember(OfficeElement member)
	{
		if (CT_NonVisualDrawingProps.class.isInstance(member))
			return true;

		if (CT_NonVisualGraphicFrameProperties.class.isInstance(member))
			return true;

		if (CT_Transform2D.class.isInstance(member))
			return true;

		if (CT_GraphicalObject.class.isInstance(member))
			return true;

		if (CT_OfficeArtExtensionList.class.isInstance(member))
			return true;
		return false;
	}
	
	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String tagName) 
	{
		try
		{
			CT_GraphicFrame elem = (CT_GraphicFrame)element;	
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing",
					tagName);		
			Iterator<OfficeElement> iterator = elem.getMembers();
			while (iterator.hasNext())
			{
				OfficeElement member = iterator.next();
				member.serialize(member, serializer, member.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", tagName);
		}
		catch(Exception e)
		{
			// Failures, including a ClassCastException when element is not a CT_GraphicFrame, are
			// printed and not rethrown.
			System.err.println("CT_GraphicFrame");
			System.err.println(e);
		}
	}

}
