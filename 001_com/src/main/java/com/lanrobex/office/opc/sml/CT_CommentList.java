/*
 * Collects comment children and writes them, in append order, inside one element with an empty
 * namespace string; it has no attributes.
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
 * A collection of comments.
 * 
 */
@NotThreadSafe
public class CT_CommentList extends OfficeElement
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
		// Only CT_Comment instances pass, subclasses included; appendMember adds without this
		// check.
		if (CT_Comment.class.isInstance(member))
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
			// Parents call serialize with the child as its own context, so elem and this are the
			// same object on that path.
			CT_CommentList elem = (CT_CommentList) context;
			//Tags name
			serializer.startTag("", tagName);

			// An empty list still writes the start and end tags.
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
			System.err.println("CT_CommentList");
			System.err.println(e);
		}
	}
}
