/*
 * Holds one cell comment's anchor reference, author id and two optional identifiers, with
 * rich-text and property children, and writes it as one element. serialize writes each attribute
 * only when its field is non-null, in the order ref, authorId, guid, shapeId, then the children in
 * append order.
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

/**
 * A single cell comment. Each comment holds the reference of the cell it is
 * anchored to and the id of its author.
 * 
 */
@NotThreadSafe
public class CT_Comment extends OfficeElement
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
		// Allows CT_Rst and CT_CommentPr children; appendMember does not call this.
		if (CT_Rst.class.isInstance(member) || CT_CommentPr.class.isInstance(member))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Written as a decimal string by Long.toString, so 3 becomes authorId="3".
	 */
	@Nonnull
	public Long authorId;

	@Nullable
	public String guid;

	@Nullable
	public Long shapeId;

	@Nonnull
	public String ref;

	@Override
	public void serialize(OfficeElement context, XmlSerializer serializer, String tagName)
	{
		try
		{
			CT_Comment elem = (CT_Comment) context;
			//Tags name
			serializer.startTag("", tagName);

			//Attributes
			if (this.ref != null)
			{
				// The null test reads this while the value is read from the cast context; a parent
				// passes each child as its own context, so on that path both are the same object.
				serializer.attribute("", "ref", elem.ref.toString());
			}
			//Attributes
			if (this.authorId != null)
			{
				serializer.attribute("", "authorId", elem.authorId.toString());
			}
			//Attributes
			if (this.guid != null)
			{
				serializer.attribute("", "guid", elem.guid.toString());
			}
			//Attributes
			if (this.shapeId != null)
			{
				serializer.attribute("", "shapeId", elem.shapeId.toString());
			}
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
			System.err.println("CT_Comment");
			System.err.println(e);
		}
	}
}
