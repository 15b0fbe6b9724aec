/*
 * Models the non-visual part of a content part, which holds drawing properties and content-part
 * properties as children and has no attributes of its own. appendMember keeps children in order
 * without type checks, and serialize writes them between one start and end tag.
 */
package com.lanrobex.office.opc.dml.wordprocessingDrawing;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_NonVisualContentPartProperties;
import com.lanrobex.office.opc.dml.CT_NonVisualDrawingProps;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_WordprocessingContentPartNonVisual extends OfficeElement
{
	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members;


	public CT_WordprocessingContentPartNonVisual()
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
		members.add(e);
	}

	public boolean isValidateMember(OfficeElement e)
	{
		// Accepts only these two child types. Anything else, including null, gives false.
		return CT_NonVisualDrawingProps.class.isInstance(e)  || CT_NonVisualContentPartProperties.class.isInstance(e) ;
	}

	@Override
	public void serialize(final OfficeElement e1, final XmlSerializer s, final String tag)
	{
		try
		{
			final CT_WordprocessingContentPartNonVisual e = (CT_WordprocessingContentPartNonVisual) e1;
			final String namespace = "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing";
			s.startTag(namespace, tag);

			Iterator<OfficeElement> iter = e.getMembers();
			while(iter.hasNext())
			{
				OfficeElement e2 = iter.next();
				// Passing e2 as its own first argument lets each child's serialize cast it to its
				// own class.
				e2.serialize(e2, s, e2.getTagName());
			}

			s.endTag(namespace, tag);

		}
		catch (final Exception ex)
		{
			System.err.println("CT_WordprocessingContentPartNonVisual");
			System.err.println(ex);
		}
	}
}
