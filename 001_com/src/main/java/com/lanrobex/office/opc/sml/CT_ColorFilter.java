/*
 * Stores a filter's format index and color-source flag and writes them, with any appended children
 * in order, as one element in the spreadsheetml namespace.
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
 * A color filter in a filter collection. dxfId - index of the differential
 * format for the filter. cellColor - whether the filter uses the cell color
 * (true by default) or the font color.
 * 
 */
@NotThreadSafe
public class CT_ColorFilter extends OfficeElement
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
		return false;
	}

	/**
	 * Starts as the formatter's value for "true", so an untouched filter still writes cellColor;
	 * serialize writes it with no null check, so it must stay non-null.
	 */
	@Nullable
	public Boolean cellColor = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public Long dxfId;

	@Override
	public void serialize(OfficeElement context, XmlSerializer serializer, String tagName)
	{
		try
		{
			// The context is cast to this class and every written value is read from it; a context
			// of another type throws ClassCastException, which the catch prints to standard error
			// without rethrowing.
			CT_ColorFilter elem = (CT_ColorFilter) context;
			//Tags name
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);

			//Attributes
			if (this.dxfId != null)
			{
				serializer.attribute("", "dxfId", elem.dxfId.toString());
			}
			//Attributes
			serializer.attribute("", "cellColor", elem.cellColor.toString());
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
			System.err.println("CT_ColorFilter");
			System.err.println(e);
		}
	}
}
