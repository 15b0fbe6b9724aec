/*
 * Holds an ordered list of child elements and writes them as one element in the DrawingML chart
 * namespace. Callers add children with appendMember and may screen a candidate with
 * isValidateMember first. Later, serialize emits the start tag, asks each child to write itself
 * under its own tag name, and then emits the end tag.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_ShapeProperties;
import com.lanrobex.office.opc.xsd.stringType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Trendline extends OfficeElement
{
	private static final long serialVersionUID = -1;
	/**
	 * Children are kept in insertion order. The list is set once in the constructor and never
	 * replaced, so it is never null.
	 */
	@Nonnull
	private List<OfficeElement> members;

	public CT_Trendline()
	{
		super();
		members = new LinkedList<OfficeElement>();
	}

	/**
	 * Returns a live iterator over the backing list. Calling appendMember while it is in use makes
	 * the LinkedList iterator throw ConcurrentModificationException on its next step.
	 */
	public Iterator<OfficeElement> getMembers()
	{
		return members.iterator();
	}

	/**
	 * Appends without consulting isValidateMember, so the caller decides what goes in, and the
	 * stored order is the order written out.
	 */
	public void appendMember(OfficeElement member)
	{
		members.add(member);
	}

	/**
	 * True when member is an instance of one of the listed chart types or a subclass of one. A
	 * null member gives false because Class.isInstance returns false for null.
	 */
	public boolean isValidateMember(OfficeElement member)
	{
		return (stringType.class.isInstance(member))
				|| (CT_ShapeProperties.class.isInstance(member))
				|| (CT_TrendlineType.class.isInstance(member))
				|| (CT_Order.class.isInstance(member))
				|| (CT_Period.class.isInstance(member))
				|| (CT_Double.class.isInstance(member))
				|| (CT_Double.class.isInstance(member))
				|| (CT_Double.class.isInstance(member))
				|| (CT_Boolean.class.isInstance(member))
				|| (CT_Boolean.class.isInstance(member))
				|| (CT_TrendlineLbl.class.isInstance(member))
				|| (CT_ExtensionList.class.isInstance(member));
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String tag)
	{
		try
		{
			// The element written is the argument, not this. A different OfficeElement type throws
			// ClassCastException here, which the catch below reports.
			CT_Trendline elem = (CT_Trendline) element;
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
				// Each child is passed as both receiver and argument and is named by its own
				// getTagName, so only the outer tag comes from the caller.
				child.serialize(child,
						serializer, child.getTagName());
			}
			serializer.endTag(
					"http://schemas.openxmlformats.org/drawingml/2006/chart",
					tag);
		} catch (Exception e)
		{
			// Failures go to standard error and are not rethrown, so whatever the serializer wrote
			// before the exception stays in its output.
			System.err.println("CT_Trendline");
			System.err.println(e);
		}
	}
}
