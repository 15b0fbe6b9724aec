/*
 * Models an empty wrap element that accepts no child types and has no attributes, so without
 * members it serializes as a lone start and end tag in this namespace.
 */
package com.lanrobex.office.opc.dml.wordprocessingDrawing;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_WrapNone extends OfficeElement
{
	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members;


	public CT_WrapNone()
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
		// Returns false for every element, including null, so no child type counts as valid here.
		return false;
	}

	@Override
	public void serialize(final OfficeElement e1, final XmlSerializer s, final String tag)
	{
		try
		{
			final CT_WrapNone e = (CT_WrapNone) e1;
			final String namespace = "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing";
			s.startTag(namespace, tag);

			Iterator<OfficeElement> iter = e.getMembers();
			while(iter.hasNext())
			{
				OfficeElement e2 = iter.next();
				// With no members the loop runs zero times, and the output is just the start and
				// end tag.
				e2.serialize(e2, s, e2.getTagName());
			}

			s.endTag(namespace, tag);

		}
		catch (final Exception ex)
		{
			System.err.println("CT_WrapNone");
			System.err.println(ex);
		}
	}
}
