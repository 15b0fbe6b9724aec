/*
 * Groups the cfvo and color children of a color scale and writes them, in the order they were
 * appended, inside one element in the spreadsheetml namespace; it carries no attributes of its
 * own.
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
 * A color scale, made of cfvo and color elements.
 * 
 */
@NotThreadSafe
public class CT_ColorScale extends OfficeElement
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
		// Accepts only CT_Cfvo and CT_Color instances, subclasses included through isInstance;
		// appendMember adds anything without calling this.
		if (CT_Cfvo.class.isInstance(member) || CT_Color.class.isInstance(member))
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
			CT_ColorScale elem = (CT_ColorScale) context;
			//Tags name
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);

			// Each child serializes itself under its own tag name, so the nesting of the output
			// follows the member tree.
			Iterator<OfficeElement> i = elem.getMembers();
			while (i.hasNext())
			{
				OfficeElement mem = i.next();
				mem.serialize(mem, serializer, mem.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		}
		catch (Exception e)
		{
			System.err.println("CT_ColorScale");
			System.err.println(e);
		}
	}
}
