/*
 * Collects column-span children and writes them, in append order, inside one element whose start
 * and end tags use a null namespace.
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
 * Column information: a collection of col elements, each describing a span of
 * columns and the properties applied to them.
 * 
 */
@NotThreadSafe
public class CT_Cols extends OfficeElement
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
		// Only CT_Col instances pass; appendMember does not consult this check.
		if (CT_Col.class.isInstance(member))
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
			// A failure anywhere below, from the cast or from a child's serialize, is caught here;
			// only the class name and exception go to standard error, and the caller sees a normal
			// return.
			CT_Cols elem = (CT_Cols) context;
			//Tags name
			serializer.startTag(null, tagName);

			Iterator<OfficeElement> i = elem.getMembers();
			while (i.hasNext())
			{
				OfficeElement mem = i.next();
				mem.serialize(mem, serializer, mem.getTagName());
			}
			serializer.endTag(null, tagName);
		}
		catch (Exception e)
		{
			System.err.println("CT_Cols");
			System.err.println(e);
		}
	}
}
