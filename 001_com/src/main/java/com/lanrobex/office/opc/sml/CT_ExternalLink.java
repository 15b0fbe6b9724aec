/*
 * Serializes the top element of an external link, which has no attributes, only children written
 * in insertion order under their own tag names. isValidateMember admits CT_ExternalBook,
 * CT_DdeLink, CT_OleLink or CT_ExtensionList, including subclasses. Errors are printed, then
 * rethrown wrapped in a RuntimeException.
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
public class CT_ExternalLink extends OfficeElement
{
	private static final long serialVersionUID = -1L;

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
		// A null member throws. appendMember stores members without calling this check.
		return CT_ExternalBook.class.isAssignableFrom(c)
				|| CT_DdeLink.class.isAssignableFrom(c)
				|| CT_OleLink.class.isAssignableFrom(c)
				|| CT_ExtensionList.class.isAssignableFrom(c);
	}

	@Override
	public void serialize(OfficeElement doc, XmlSerializer serializer,
			String tagName)
	{
		try
		{
			CT_ExternalLink e = (CT_ExternalLink) doc;
			serializer.startTag(
					"http://schemas.openxmlformats.org/spreadsheetml/2006/main",
					tagName);

			// A RuntimeException from a CT_ExternalBook child lands in the catch below and is
			// wrapped again.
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
			System.err.println("CT_ExternalLink");
			System.err.println(ex);
			// Rethrowing lets a caller tell a failed write from a finished one. The caught
			// exception becomes the cause.
			throw new RuntimeException(ex);
		}
	}
}
