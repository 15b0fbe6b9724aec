/*
 * Serializes one external cell: up to three optional attributes r, t and vm, then its children in
 * insertion order, all inside a spreadsheetml main tag. By isValidateMember the children are
 * ST_XstringType values, though appendMember stores any element. Errors during serialize are
 * printed and swallowed.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;
import com.lanrobex.office.opc.officeDocument.sharedTypes.ST_XstringType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Attribute defaults are t = "n" and vm = 0; an unset r is left out of the output.
 */
@NotThreadSafe
public class CT_ExternalCell extends OfficeElement
{
	private static final long serialVersionUID = -1L;

	/**
	 * r has no default, so a newly created cell writes no r attribute until one is assigned.
	 */
	@Nullable
	public String r;
	/**
	 * Because t and vm start non-null, a new cell writes both attributes. Assign null to leave one
	 * out of the output.
	 */
	@Nullable
	public String t = ITypeFormatter.StringFormatter.valueOf("n");
	@Nullable
	public Long vm = ITypeFormatter.LongFormatter.valueOf("0");

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers()
	{
		return (members.iterator());
	}

	public void appendMember(OfficeElement member)
	{
		members.add(member);
	}

	/**
	 * Only ST_XstringType and its subclasses pass, and a null member throws at getClass.
	 */
	public boolean isValidateMember(OfficeElement member)
	{
		Class<?> c = member.getClass();
		return ST_XstringType.class.isAssignableFrom(c);
	}

	@Override
	public void serialize(OfficeElement doc, XmlSerializer serializer,
			String tagName)
	{
		try
		{
			CT_ExternalCell e = (CT_ExternalCell) doc;
			serializer.startTag(
					"http://schemas.openxmlformats.org/spreadsheetml/2006/main",
					tagName);

			// r, t and vm are nullable; each is written only when it is set.
			if (e.r != null)
				serializer.attribute("", "r", e.r.toString());
			if (e.t != null)
				serializer.attribute("", "t", e.t.toString());
			if (e.vm != null)
				serializer.attribute("", "vm", e.vm.toString());

			// Children follow all attributes because XmlSerializer accepts attribute calls only
			// right after startTag, before any content is written.
			for (Iterator<OfficeElement> i = e.getMembers(); i.hasNext();)
			{
				Object x = i.next();
				((OfficeElement) x).serialize((OfficeElement) x, serializer,
						((OfficeElement) x).getTagName());
			}
			serializer.endTag(
					"http://schemas.openxmlformats.org/spreadsheetml/2006/main",
					tagName);
		} catch (Exception ex)
		{
			// The class name is printed before the exception so the failing element type can be
			// found in standard error.
			System.err.println("CT_ExternalCell");
			System.err.println(ex);
		}
	}
}
