/*
 * Collects CT_RotX, CT_HPercent, CT_RotY, CT_DepthPercent, CT_Boolean, CT_Perspective and
 * CT_ExtensionList children and writes them in insertion order inside a caller-named
 * chart-namespace element.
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
public class CT_View3D extends OfficeElement
{
	private static final long serialVersionUID = -1;
	/**
	 * The list is not synchronized, so it needs outside locking if the element is shared across
	 * threads.
	 */
	@Nonnull
	private List<OfficeElement> members;

	public CT_View3D()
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
		// Evaluation stops at the first isInstance that matches in the || chain, and the later
		// checks are skipped.
		return (CT_RotX.class.isInstance(member))
				|| (CT_HPercent.class.isInstance(member))
				|| (CT_RotY.class.isInstance(member))
				|| (CT_DepthPercent.class.isInstance(member))
				|| (CT_Boolean.class.isInstance(member))
				|| (CT_Perspective.class.isInstance(member))
				|| (CT_ExtensionList.class.isInstance(member));
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String tag)
	{
		try
		{
			// The cast uses the argument, so element and this may be different objects.
			CT_View3D elem = (CT_View3D) element;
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
				// Each child chooses its own tag through getTagName, so its element name does not
				// depend on this class.
				child.serialize(child,
						serializer, child.getTagName());
			}
			serializer.endTag(
					"http://schemas.openxmlformats.org/drawingml/2006/chart",
					tag);
		} catch (Exception e)
		{
			// Errors, including a ClassCastException from the cast above, are printed and not
			// passed on.
			System.err.println("CT_View3D");
			System.err.println(e);
		}
	}
}
