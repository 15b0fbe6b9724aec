/*
 * Writes a chart-namespace element whose val attribute is the decimal text of a Long, followed by
 * any appended children. Unlike its sibling element classes, it rethrows serialization failures.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_UnsignedInt extends OfficeElement
{
	/**
	 * Not set by the constructor, so it is null until a caller assigns it, and it must be assigned
	 * before serialize. Long holds values beyond int range; for example, 4294967295L is written as
	 * "4294967295".
	 */
	@Nonnull
	public Long val;
	private static final long serialVersionUID = -1;
	@Nonnull
	private List<OfficeElement> members;

	public CT_UnsignedInt()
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
	 * Returns false for every non-null member and throws NullPointerException for null through the
	 * getClass call.
	 */
	public boolean isValidateMember(OfficeElement member)
	{
		member.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String tag)
	{
		try
		{
			// A wrong element type throws ClassCastException, which reaches the same catch and is
			// wrapped as well.
			CT_UnsignedInt elem = (CT_UnsignedInt) element;
			serializer
					.startTag(
							"http://schemas.openxmlformats.org/drawingml/2006/chart",
							tag);
			// A null val throws here, after the start tag has been written, and the exception is
			// passed on to the caller.
			serializer.attribute("", "val",
					elem.val.toString());
			Iterator<OfficeElement> iterator = elem
					.getMembers();
			while (iterator.hasNext())
			{
				OfficeElement child = iterator
						.next();
				child.serialize(child,
						serializer, child.getTagName());
			}
			serializer.endTag(
					"http://schemas.openxmlformats.org/drawingml/2006/chart",
					tag);
		} catch (Exception e)
		{
			System.err.println("CT_UnsignedInt");
			System.err.println(e);
			// Wrapping in the unchecked RuntimeException lets the override keep its signature with
			// no throws clause while still stopping the caller.
			throw new RuntimeException(e);
		}
	}
}
