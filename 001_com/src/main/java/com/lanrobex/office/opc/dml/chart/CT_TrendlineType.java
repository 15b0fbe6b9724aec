/*
 * Writes one chart-namespace element that carries a single val attribute taken from the val field,
 * with any appended children inside it.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_TrendlineType extends OfficeElement
{
	/**
	 * Starts as whatever ITypeFormatter.StringFormatter.valueOf returns for "linear" and is
	 * written as the val attribute. Callers may overwrite it directly.
	 */
	@Nullable
	public String val;
	private static final long serialVersionUID = -1;
	@Nonnull
	private List<OfficeElement> members;

	public CT_TrendlineType()
	{
		super();
		val = ITypeFormatter.StringFormatter.valueOf("linear");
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
	 * The getClass call makes a null member throw NullPointerException. For any other member the
	 * answer is false, so no child type is accepted.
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
			CT_TrendlineType elem = (CT_TrendlineType) element;
			serializer
					.startTag(
							"http://schemas.openxmlformats.org/drawingml/2006/chart",
							tag);
			// XmlSerializer takes attributes only right after startTag and before any child
			// content, so this must precede the loop. A null val throws NullPointerException here,
			// which is caught below and not rethrown, with the start tag already written.
			serializer.attribute("", "val", elem.val
					.toString());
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
			System.err.println("CT_TrendlineType");
			System.err.println(e);
		}
	}
}
