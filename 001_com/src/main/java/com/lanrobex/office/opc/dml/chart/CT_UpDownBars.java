/*
 * Keeps a list of CT_GapAmount, CT_UpDownBar and CT_ExtensionList children and emits them between
 * one start tag and end tag in the chart namespace, in the order appendMember received them.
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
public class CT_UpDownBars extends OfficeElement
{
	private static final long serialVersionUID = -1;
	/**
	 * Assigned in the constructor only, so the reference stays non-null for the object's life.
	 */
	@Nonnull
	private List<OfficeElement> members;

	public CT_UpDownBars()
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

	public boolean isValidateMember(OfficeElement member)
	{
		// Several CT_UpDownBar children all pass this check, since it tests type and not count or
		// position.
		return (CT_GapAmount.class.isInstance(member))
				|| (CT_UpDownBar.class.isInstance(member))
				|| (CT_UpDownBar.class.isInstance(member))
				|| (CT_ExtensionList.class.isInstance(member));
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String tag)
	{
		try
		{
			CT_UpDownBars elem = (CT_UpDownBars) element;
			serializer
					.startTag(
							"http://schemas.openxmlformats.org/drawingml/2006/chart",
							tag);
			// Reads the cast argument's list, so when element is not this, this object's own
			// children are not written.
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
			// The error is reported here and not rethrown.
			System.err.println("CT_UpDownBars");
			System.err.println(e);
		}
	}
}
