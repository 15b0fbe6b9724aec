/*
 * Serializes the cached data of one external sheet: a required sheetId, a refreshError flag, and
 * the rows appended as children in insertion order. isValidateMember admits CT_ExternalRow and its
 * subclasses. Unlike the row and cell types, which only log, serialize prints any failure and then
 * rethrows it wrapped in a RuntimeException.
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

@NotThreadSafe
public class CT_ExternalSheetData extends OfficeElement
{
	private static final long serialVersionUID = -1L;

	/**
	 * Written as its decimal string. A null sheetId throws right after startTag.
	 */
	@Nonnull
	public Long sheetId;
	/**
	 * Starts from the formatter's value for "false" and is written even at that default. Assigning
	 * null makes serialize throw when this attribute is written.
	 */
	@Nullable
	public Boolean refreshError = ITypeFormatter.BooleanFormatter
			.valueOf("false");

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
		return CT_ExternalRow.class.isAssignableFrom(c);
	}

	@Override
	public void serialize(OfficeElement doc, XmlSerializer serializer,
			String tagName)
	{
		try
		{
			CT_ExternalSheetData e = (CT_ExternalSheetData) doc;
			serializer.startTag(
					"http://schemas.openxmlformats.org/spreadsheetml/2006/main",
					tagName);

			serializer.attribute("", "sheetId", e.sheetId.toString());
			serializer
					.attribute("", "refreshError", e.refreshError.toString());

			// Rows are written in the order they were appended, and nothing here sorts them by r.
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
			System.err.println("CT_ExternalSheetData");
			System.err.println(ex);
			// The caught exception is kept as the wrapper's cause for callers to inspect.
			throw new RuntimeException(ex);
		}
	}
}
