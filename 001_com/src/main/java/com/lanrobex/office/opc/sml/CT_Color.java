/*
 * Holds one color as up to five optional attributes plus a list of child elements, and writes them
 * as one XML element through an XmlPull serializer. Callers fill the public fields and call
 * appendMember, then serialize writes the start tag, each set attribute, each child in append
 * order and the end tag.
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
 * A color, given as automatic, as an index into the color palette, as an ARGB
 * value or as a theme reference, optionally modified by a tint.
 *
 */
@NotThreadSafe
public class CT_Color extends OfficeElement
{
	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Returns an iterator over the live list, so removing through it drops that child from later
	 * output.
	 */
	public Iterator<OfficeElement> getMembers()
	{
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member)
	{
		this.members.add(member);
	}

	/**
	 * Returns false for any member; appendMember does not consult it.
	 */
	public boolean isValidateMember(OfficeElement member)
	{
		return false;
	}

	@Nullable
	public Boolean auto;

	@Nullable
	public Long indexed;

	@Nullable
	public String rgb;

	@Nullable
	public Long theme;

	@Nullable
	public Double tint;

	@Override
	public void serialize(OfficeElement context, XmlSerializer serializer, String tagName)
	{
		try
		{
			CT_Color elem = (CT_Color) context;
			//Tags name
			serializer.startTag(null, tagName);

			//Attributes
			if (this.auto != null && this.auto)
			{
				// Only a true auto writes this attribute, as "1"; false and null both leave it
				// out.
				serializer.attribute("", "auto", "1");
			}
			//Attributes
			if (this.indexed != null)
			{
				serializer.attribute("", "indexed", elem.indexed.toString());
			}
			//Attributes
			if (this.rgb != null)
			{
				serializer.attribute("", "rgb", elem.rgb.toString());
			}
			//Attributes
			if (this.theme != null)
			{
				serializer.attribute("", "theme", elem.theme.toString());
			}
			//Attributes
			if (this.tint != null)
			{
				serializer.attribute("", "tint", elem.tint.toString());
			}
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
			System.err.println("CT_Color");
			System.err.println(e);
		}
	}
}
