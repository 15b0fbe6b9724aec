/*
 * Wraps indexed-color and recently-used-color children and writes them, in append order, inside
 * one element opened with an empty namespace string.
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
 * Container for the color information in the workbook: indexed colors and
 * most recently used colors.
 * 
 */
@NotThreadSafe
public class CT_Colors extends OfficeElement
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
		// Only CT_IndexedColors and CT_MRUColors pass; appendMember does not call this, so a
		// caller that wants only these types checks first.
		if (CT_IndexedColors.class.isInstance(member) || CT_MRUColors.class.isInstance(member))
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
			CT_Colors elem = (CT_Colors) context;
			//Tags name
			serializer.startTag("", tagName);

			Iterator<OfficeElement> i = elem.getMembers();
			while (i.hasNext())
			{
				OfficeElement mem = i.next();
				mem.serialize(mem, serializer, mem.getTagName());
			}
			// endTag must receive the same namespace and name as startTag, here the empty string
			// and tagName.
			serializer.endTag("", tagName);
		}
		catch (Exception e)
		{
			System.err.println("CT_Colors");
			System.err.println(e);
		}
	}
}
