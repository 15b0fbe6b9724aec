/*
 * Serializes one extension element with a uri attribute and any child elements appended to it,
 * recursing into each child in insertion order. isValidateMember accepts no type, so a validating
 * caller rejects every child, but appendMember still stores whatever it is given.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Extension extends OfficeElement
{
	private static final long serialVersionUID = -1L;

	@Nullable
	public String uri;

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
		// throws on a null member
		member.getClass();
		// Every non-null member is reported invalid.
		return false;
	}

	@Override
	public void serialize(OfficeElement doc, XmlSerializer serializer,
			String tagName)
	{
		try
		{
			CT_Extension e = (CT_Extension) doc;
			serializer.startTag(
					"http://schemas.openxmlformats.org/spreadsheetml/2006/main",
					tagName);

			// uri is written unconditionally, so a null uri throws here after startTag and is
			// reported by the catch below.
			serializer.attribute("", "uri", e.uri.toString());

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
			// Failures are printed and swallowed, so the caller sees a normal return.
			System.err.println("CT_Extension");
			System.err.println(ex);
		}
	}
}
