/*
 * Builds one chart-namespace element from an ordered list of axis-related children, such as
 * CT_UnsignedInt, CT_Scaling, CT_AxPos, CT_NumFmt and CT_CrossBetween. isValidateMember lets
 * callers screen a candidate by type, but appendMember does no screening itself. serialize then
 * hands each child to its own serialize with its own tag name.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_ShapeProperties;
import com.lanrobex.office.opc.dml.CT_TextBody;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_ValAx extends OfficeElement
{
	private static final long serialVersionUID = -1;
	/**
	 * Holds children exactly as appended, and the same type may appear more than once; for
	 * example, two CT_UnsignedInt entries.
	 */
	@Nonnull
	private List<OfficeElement> members;

	public CT_ValAx()
	{
		super();
		members = new LinkedList<OfficeElement>();
	}

	/**
	 * The returned iterator walks the backing list directly, so its remove() deletes from this
	 * element.
	 */
	public Iterator<OfficeElement> getMembers()
	{
		return members.iterator();
	}

	public void appendMember(OfficeElement member)
	{
		members.add(member);
	}

	/**
	 * The check knows only a child's class, so it cannot tell which slot a CT_UnsignedInt or
	 * CT_Double fills. Any instance of a listed type passes.
	 */
	public boolean isValidateMember(OfficeElement member)
	{
		return (CT_UnsignedInt.class.isInstance(member))
				|| (CT_Scaling.class.isInstance(member))
				|| (CT_Boolean.class.isInstance(member))
				|| (CT_AxPos.class.isInstance(member))
				|| (CT_ChartLines.class.isInstance(member))
				|| (CT_ChartLines.class.isInstance(member))
				|| (CT_Title.class.isInstance(member))
				|| (CT_NumFmt.class.isInstance(member))
				|| (CT_TickMark.class.isInstance(member))
				|| (CT_TickMark.class.isInstance(member))
				|| (CT_TickLblPos.class.isInstance(member))
				|| (CT_ShapeProperties.class.isInstance(member))
				|| (CT_TextBody.class.isInstance(member))
				|| (CT_UnsignedInt.class.isInstance(member))
				|| (CT_Crosses.class.isInstance(member))
				|| (CT_Double.class.isInstance(member))
				|| (CT_CrossBetween.class.isInstance(member))
				|| (CT_AxisUnit.class.isInstance(member))
				|| (CT_AxisUnit.class.isInstance(member))
				|| (CT_DispUnits.class.isInstance(member))
				|| (CT_ExtensionList.class.isInstance(member));
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String tag)
	{
		try
		{
			CT_ValAx elem = (CT_ValAx) element;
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
				// If a CT_UnsignedInt child has a null val, its serialize throws RuntimeException.
				// That exception lands in the catch below, so the loop stops and the end tag for
				// this element is not written.
				child.serialize(child,
						serializer, child.getTagName());
			}
			serializer.endTag(
					"http://schemas.openxmlformats.org/drawingml/2006/chart",
					tag);
		} catch (Exception e)
		{
			// Output goes to standard error only, and the caller returns normally.
			System.err.println("CT_ValAx");
			System.err.println(e);
		}
	}
}
