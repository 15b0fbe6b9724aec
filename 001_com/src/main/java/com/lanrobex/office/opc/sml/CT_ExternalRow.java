/*
 * Serializes one row of an external sheet: a required numeric r attribute, then the row's children
 * in insertion order. isValidateMember admits CT_ExternalCell and its subclasses. Errors are
 * printed and swallowed, so an enclosing CT_ExternalSheetData goes on to its next row.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_ExternalRow extends OfficeElement
{
	private static final long serialVersionUID = -1L;

	/**
	 * A boxed Long that toString writes in decimal, so a value of 5 becomes r="5". A null value
	 * throws after startTag.
	 */
	@Nonnull
	public Long r;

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

	public boolean isValidateMember(OfficeElement member)
	{
		Class<?> c = member.getClass();
		// A null member throws at getClass, and appendMember does not call this check.
		return CT_ExternalCell.class.isAssignableFrom(c);
	}

	@Override
	public void serialize(OfficeElement doc, XmlSerializer serializer,
			String tagName)
	{
		try
		{
			CT_ExternalRow e = (CT_ExternalRow) doc;
			serializer.startTag(
					"http://schemas.openxmlformats.org/spreadsheetml/2006/main",
					tagName);

			serializer.attribute("", "r", e.r.toString());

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
			System.err.println("CT_ExternalRow");
			System.err.println(ex);
		}
	}
}
