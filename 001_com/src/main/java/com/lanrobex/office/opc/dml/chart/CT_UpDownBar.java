/*
 * Holds shape-property children and writes them, in append order, inside one chart-namespace
 * element named by the caller.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_ShapeProperties;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_UpDownBar extends OfficeElement
{
	private static final long serialVersionUID = -1;
	@Nonnull
	private List<OfficeElement> members;

	public CT_UpDownBar()
	{
		super();
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers()
	{
		return members.iterator();
	}

	public void appendMember(OfficeElement member)
	{
		members.add(member);
	}

	/**
	 * Only CT_ShapeProperties instances, including subclasses, pass; null and everything else give
	 * false.
	 */
	public boolean isValidateMember(OfficeElement member)
	{
		return CT_ShapeProperties.class.isInstance(member);
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String tag)
	{
		try
		{
			CT_UpDownBar elem = (CT_UpDownBar) element;
			serializer
					.startTag(
							"http://schemas.openxmlformats.org/drawingml/2006/chart",
							tag);
			Iterator<OfficeElement> iterator = elem
					.getMembers();
			while (iterator.hasNext())
			{
				OfficeElement child = iterator
						.next();
				// Passing the child twice fits the serialize(element, serializer, tag) shape,
				// where the first argument is the object that is cast and read.
				child.serialize(child,
						serializer, child.getTagName());
			}
			serializer.endTag(
					"http://schemas.openxmlformats.org/drawingml/2006/chart",
					tag);
		} catch (Exception e)
		{
			// The printed name identifies this element type in the error stream, and control
			// returns normally to the caller.
			System.err.println("CT_UpDownBar");
			System.err.println(e);
		}
	}
}
