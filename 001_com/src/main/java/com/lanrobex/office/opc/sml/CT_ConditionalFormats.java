/*
 * Collects conditional-format children and writes them in one spreadsheetml-namespaced element,
 * with a count attribute ahead of the children in append order.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Collection of conditional formats for this PivotTable view.
 * 
 */
@NotThreadSafe
public class CT_ConditionalFormats extends OfficeElement
{

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers()
	{
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member)
	{
		this.members.add(member);
	}

	public boolean isValidateMember(OfficeElement member)
	{
		// Only CT_ConditionalFormat instances pass; appendMember does not call this.
		if (CT_ConditionalFormat.class.isInstance(member))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * count is separate from the member list: appendMember never changes it, so a caller that
	 * appends three formats sets count to 3 itself, and left alone it writes the formatter's value
	 * for "0".
	 */
	@Nullable
	public Long count = ITypeFormatter.LongFormatter.valueOf("0");

	@Override
	public void serialize(OfficeElement context, XmlSerializer serializer, String tagName)
	{
		try
		{
			// count is written without a null check, so it must be non-null; a null count throws
			// inside the try, and the catch stops output before endTag.
			CT_ConditionalFormats elem = (CT_ConditionalFormats) context;
			//Tags name
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);

			//Attributes
			serializer.attribute("", "count", elem.count.toString());
			Iterator<OfficeElement> i = elem.getMembers();
			while (i.hasNext())
			{
				OfficeElement mem = i.next();
				mem.serialize(mem, serializer, mem.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		}
		catch (Exception e)
		{
			System.err.println("CT_ConditionalFormats");
			System.err.println(e);
		}
	}
}
