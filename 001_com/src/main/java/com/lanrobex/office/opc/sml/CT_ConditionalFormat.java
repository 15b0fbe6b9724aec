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
 * Display formatting to be applied to a cell based on the evaluation of the
 * conditional formatting rule(s) for this PivotTable selection.
 * scope - Scope of conditional formatting for which it should be applied,
 * "selection" by default.
 * type - Type of conditional formatting specified, "none" by default.
 * priority - Priority of the conditional formatting.
 * 
 */
@NotThreadSafe
public class CT_ConditionalFormat extends OfficeElement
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
		if (CT_PivotAreas.class.isInstance(member) || CT_ExtensionList.class.isInstance(member))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Marked nonnull without a default; it must be set before serializing, since its toString call
	 * is unguarded.
	 */
	@Nonnull
	public Long priority;

	@Nullable
	public String scope = ITypeFormatter.StringFormatter.valueOf("selection");

	@Nullable
	public String type = ITypeFormatter.StringFormatter.valueOf("none");

	@Override
	public void serialize(OfficeElement context, XmlSerializer serializer, String tagName)
	{
		try
		{
			CT_ConditionalFormat elem = (CT_ConditionalFormat) context;
			//Tags name
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);

			//Attributes
			serializer.attribute("", "scope", elem.scope.toString());
			//Attributes
			serializer.attribute("", "type", elem.type.toString());
			//Attributes
			serializer.attribute("", "priority", elem.priority.toString());
			Iterator<OfficeElement> i = elem.getMembers();
			while (i.hasNext())
			{
				OfficeElement mem = i.next();
				// Pivot areas and extension list members follow in insertion order.
				mem.serialize(mem, serializer, mem.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		}
		catch (Exception e)
		{
			// Errors end here with only a printed message.
			System.err.println("CT_ConditionalFormat");
			System.err.println(e);
		}
	}
}
