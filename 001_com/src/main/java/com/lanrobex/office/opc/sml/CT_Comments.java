/*
 * Writes the outer element of a comments part, declaring the spreadsheetml namespace itself, then
 * its authors, comment list and extension children in append order.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Collection of Comments for a sheet, holding the authors, the comment list
 * and an optional extension list.
 * 
 */
@NotThreadSafe
public class CT_Comments extends OfficeElement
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
		// Accepts CT_Authors, CT_CommentList and CT_ExtensionList; appendMember does not call
		// this, so children come out in whatever order they were appended.
		if (CT_Authors.class.isInstance(member) || CT_CommentList.class.isInstance(member) || CT_ExtensionList.class.isInstance(member))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	@Override
	public void serialize(OfficeElement context, XmlSerializer serializer, String tagName)
	{
		try
		{
			CT_Comments elem = (CT_Comments) context;
			//Tags name
			serializer.startTag("", tagName);
			// The default namespace is declared as a plain attribute named xmlns while the tag is
			// opened with an empty namespace string; this call must come directly after startTag,
			// since attributes can only be added before any child content.
			serializer.attribute("", "xmlns", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");

			Iterator<OfficeElement> i = elem.getMembers();
			while (i.hasNext())
			{
				OfficeElement mem = i.next();
				mem.serialize(mem, serializer, mem.getTagName());
			}
			serializer.endTag("", tagName);
		}
		catch (Exception e)
		{
			System.err.println("CT_Comments");
			System.err.println(e);
		}
	}
}
