/*
 * Serializes a container element with no attributes, writing its children in insertion order
 * between its start and end tags. isValidateMember admits only CT_ExternalDefinedName and its
 * subclasses, and appendMember does not check it. An empty container still produces its start and
 * end tags.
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
public class CT_ExternalDefinedNames extends OfficeElement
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
		// A null member throws NullPointerException at getClass.
		return CT_ExternalDefinedName.class.isAssignableFrom(c);
	}

	@Override
	public void serialize(OfficeElement doc, XmlSerializer serializer,
			String tagName)
	{
		try
		{
			CT_ExternalDefinedNames e = (CT_ExternalDefinedNames) doc;
			serializer.startTag(
					"http://schemas.openxmlformats.org/spreadsheetml/2006/main",
					tagName);

			// Output order equals the order of appendMember calls, since the LinkedList keeps
			// insertion order.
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
			// The error is printed and swallowed, so an enclosing CT_ExternalBook goes on with its
			// next child.
			System.err.println("CT_ExternalDefinedNames");
			System.err.println(ex);
		}
	}
}
