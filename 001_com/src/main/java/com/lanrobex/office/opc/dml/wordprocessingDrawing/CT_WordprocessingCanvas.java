/*
 * Models a drawing canvas element that has no attributes and only an ordered list of child
 * elements. appendMember stores each child as given, and serialize walks that list to write each
 * child inside one start and end tag in this namespace.
 */
package com.lanrobex.office.opc.dml.wordprocessingDrawing;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_BackgroundFormatting;
import com.lanrobex.office.opc.dml.CT_OfficeArtExtensionList;
import com.lanrobex.office.opc.dml.CT_WholeE2oFormatting;
import com.lanrobex.office.opc.dml.picture.CT_Picture;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_WordprocessingCanvas extends OfficeElement
{
	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members;


	public CT_WordprocessingCanvas()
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
		// No type check happens here. isValidateMember is a separate test that a caller must run
		// beforehand if it wants only the listed child types.
		members.add(e);
	}

	public boolean isValidateMember(OfficeElement e)
	{
		// Lists the child types this element allows, checked against e.
		return CT_BackgroundFormatting.class.isInstance(e)  || CT_WholeE2oFormatting.class.isInstance(e)  || CT_WordprocessingShape.class.isInstance(e)  || CT_Picture.class.isInstance(e)  || CT_WordprocessingContentPart.class.isInstance(e)  || CT_WordprocessingGroup.class.isInstance(e)  || CT_GraphicFrame.class.isInstance(e)  || CT_OfficeArtExtensionList.class.isInstance(e) ;
	}

	@Override
	public void serialize(final OfficeElement e1, final XmlSerializer s, final String tag)
	{
		try
		{
			final CT_WordprocessingCanvas e = (CT_WordprocessingCanvas) e1;
			final String namespace = "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing";
			s.startTag(namespace, tag);

			Iterator<OfficeElement> iter = e.getMembers();
			while(iter.hasNext())
			{
				OfficeElement e2 = iter.next();
				// Each child names its own element through getTagName and writes itself, so nested
				// shapes, groups and pictures recurse through their own serialize.
				e2.serialize(e2, s, e2.getTagName());
			}

			s.endTag(namespace, tag);

		}
		catch (final Exception ex)
		{
			// Exceptions are not rethrown. The class name and the exception go to standard error
			// instead.
			System.err.println("CT_WordprocessingCanvas");
			System.err.println(ex);
		}
	}
}
