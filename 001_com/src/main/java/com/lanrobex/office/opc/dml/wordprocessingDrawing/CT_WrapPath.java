/*
 * Models a wrap polygon: an optional edited attribute, one start point and a list of lineTo
 * points. appendMember keeps each point in members and sorts it into start or lineTo by its tag
 * name. serialize writes the attribute and then members in append order.
 */
package com.lanrobex.office.opc.dml.wordprocessingDrawing;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_Point2D;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_WrapPath extends OfficeElement
{
	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members;

	@Nullable
	public String edited;

	/**
	 * Holds the last point appended with the tag name start. A later start replaces it here,
	 * though both stay in members.
	 */
	public CT_Point2D start;

	/**
	 * Filled in append order, so points appended as start, lineTo A, lineTo B give the list [A,
	 * B].
	 */
	public List<CT_Point2D> lineTo;


	public CT_WrapPath()
	{
		super();
		members = new LinkedList<OfficeElement>();
		lineTo = new ArrayList<CT_Point2D>();
	}

	public Iterator<OfficeElement> getMembers()
	{
		return members.iterator();
	}

	public void appendMember(OfficeElement e)
	{
		members.add(e);
		if(CT_Point2D.class.isInstance(e))
		{
			// both children share one type; the tag name tells them apart
			CT_Point2D temp = (CT_Point2D)e;
			if ("start".equals(temp.getTagName()))
			{
				this.start = temp;
			}
			else if ("lineTo".equals(temp.getTagName()))
			{
				this.lineTo.add(temp);
			}
		}
	}

	public boolean isValidateMember(OfficeElement e)
	{
		return CT_Point2D.class.isInstance(e)  || CT_Point2D.class.isInstance(e) ;
	}

	@Override
	public void serialize(final OfficeElement e1, final XmlSerializer s, final String tag)
	{
		try
		{
			final CT_WrapPath e = (CT_WrapPath) e1;
			final String namespace = "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing";
			s.startTag(namespace, tag);
			// edited is marked nullable, so it is written only when set.
			if (e.edited != null)
			{
				s.attribute("", "edited", e.edited.toString());
			}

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
			System.err.println("CT_WrapPath");
			System.err.println(ex);
		}
	}
}
