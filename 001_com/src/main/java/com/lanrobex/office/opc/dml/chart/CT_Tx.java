/*
 * Serializes the held string-reference and text-body children in insertion order inside a
 * chart-namespace element named by the caller.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_TextBody;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Tx extends OfficeElement
{
	private static final long serialVersionUID = -1;
	/**
	 * The order here is the output order; nothing re-sorts members.
	 */
	@Nonnull
	private List<OfficeElement> members;

	public CT_Tx()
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
	 * Subclass instances of either type also pass; null fails.
	 */
	public boolean isValidateMember(OfficeElement member)
	{
		return (CT_StrRef.class.isInstance(member))
				|| (CT_TextBody.class.isInstance(member));
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String tag)
	{
		try
		{
			CT_Tx elem = (CT_Tx) element;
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
				// Recursion follows the element tree: a child that is itself a container writes
				// all of its own children before this loop advances.
				child.serialize(child,
						serializer, child.getTagName());
			}
			serializer.endTag(
					"http://schemas.openxmlformats.org/drawingml/2006/chart",
					tag);
		} catch (Exception e)
		{
			// Errors print the class name and the exception to standard error, and the caller gets
			// a normal return.
			System.err.println("CT_Tx");
			System.err.println(e);
		}
	}
}
