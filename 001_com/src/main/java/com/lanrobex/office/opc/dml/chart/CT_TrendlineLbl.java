/*
 * Gathers child elements of the types accepted by isValidateMember and writes them, in append
 * order, inside one chart-namespace element whose tag the caller supplies.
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
public class CT_TrendlineLbl extends OfficeElement
{
	private static final long serialVersionUID = -1;
	/**
	 * Never null: the list is created in the constructor and only ever added to.
	 */
	@Nonnull
	private List<OfficeElement> members;

	public CT_TrendlineLbl()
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
	 * Checks only the runtime type. It does not look at how many of each type are already held or
	 * where they sit in the list.
	 */
	public boolean isValidateMember(OfficeElement member)
	{
		return (CT_Layout.class.isInstance(member))
				|| (CT_Tx.class.isInstance(member))
				|| (CT_NumFmt.class.isInstance(member))
				|| (CT_ShapeProperties.class.isInstance(member))
				|| (CT_TextBody.class.isInstance(member))
				|| (CT_ExtensionList.class.isInstance(member));
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String tag)
	{
		try
		{
			CT_TrendlineLbl elem = (CT_TrendlineLbl) element;
			// With no members, the start tag is followed straight by the end tag, giving an empty
			// element.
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
				child.serialize(child,
						serializer, child.getTagName());
			}
			serializer.endTag(
					"http://schemas.openxmlformats.org/drawingml/2006/chart",
					tag);
		} catch (Exception e)
		{
			// The class name printed first tells which element failed. The exception is then not
			// passed on.
			System.err.println("CT_TrendlineLbl");
			System.err.println(e);
		}
	}
}
