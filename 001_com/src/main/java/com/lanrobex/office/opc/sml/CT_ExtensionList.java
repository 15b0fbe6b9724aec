/*
 * Serializes a list wrapper that has no attributes of its own. serialize opens the tag, writes
 * each appended child in insertion order under the child's own tag name, and closes the tag. Only
 * CT_Extension and its subclasses pass isValidateMember.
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
public class CT_ExtensionList extends OfficeElement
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
		// isAssignableFrom lets subclasses of CT_Extension pass too, and a null member throws at
		// getClass.
		return CT_Extension.class.isAssignableFrom(c);
	}

	@Override
	public void serialize(OfficeElement doc, XmlSerializer serializer,
			String tagName)
	{
		try
		{
			CT_ExtensionList e = (CT_ExtensionList) doc;
			serializer.startTag(
					"http://schemas.openxmlformats.org/spreadsheetml/2006/main",
					tagName);

			// An empty list yields an element with only its start and end tags.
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
			// A RuntimeException rethrown by a child also stops here: it is printed and the method
			// returns normally.
			System.err.println("CT_ExtensionList");
			System.err.println(ex);
		}
	}
}
