/*
 * Models a group of drawing objects: group-level non-visual and shape properties plus nested
 * shapes, pictures, frames, content parts and further groups. It holds no attributes and no typed
 * fields, so all structure lives in members in append order. serialize writes that list
 * recursively inside one element.
 */
package com.lanrobex.office.opc.dml.wordprocessingDrawing;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_GroupShapeProperties;
import com.lanrobex.office.opc.dml.CT_NonVisualDrawingProps;
import com.lanrobex.office.opc.dml.CT_NonVisualGroupDrawingShapeProps;
import com.lanrobex.office.opc.dml.CT_OfficeArtExtensionList;
import com.lanrobex.office.opc.dml.picture.CT_Picture;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_WordprocessingGroup extends OfficeElement
{
	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members;


	public CT_WordprocessingGroup()
	{
		super();
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers()
	{
		return members.iterator();
	}

	public void appendMember(OfficeElement e)
	{
		// Append order is output order, so appending group properties after the shapes writes them
		// after the shapes too.
		members.add(e);
	}

	public boolean isValidateMember(OfficeElement e)
	{
		// CT_WordprocessingGroup is among the allowed children, so groups can nest. serialize
		// recurses through each child, and the depth is set only by how many levels were appended.
		return CT_NonVisualDrawingProps.class.isInstance(e)  || CT_NonVisualGroupDrawingShapeProps.class.isInstance(e)  || CT_GroupShapeProperties.class.isInstance(e)  || CT_WordprocessingShape.class.isInstance(e)  || CT_WordprocessingGroup.class.isInstance(e)  || CT_GraphicFrame.class.isInstance(e)  || CT_Picture.class.isInstance(e)  || CT_WordprocessingContentPart.class.isInstance(e)  || CT_OfficeArtExtensionList.class.isInstance(e) ;
	}

	@Override
	public void serialize(final OfficeElement e1, final XmlSerializer s, final String tag)
	{
		try
		{
			final CT_WordprocessingGroup e = (CT_WordprocessingGroup) e1;
			final String namespace = "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing";
			s.startTag(namespace, tag);

			Iterator<OfficeElement> iter = e.getMembers();
			while(iter.hasNext())
			{
				OfficeElement e2 = iter.next();
				e2.serialize(e2, s, e2.getTagName());
			}

			s.endTag(namespace, tag);

		}
		catch (final Exception ex)
		{
			System.err.println("CT_WordprocessingGroup");
			System.err.println(ex);
		}
	}
}
