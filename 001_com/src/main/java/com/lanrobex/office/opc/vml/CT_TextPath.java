/*
 * Models a VML text path element with eight optional string attributes and writes it through an
 * XmlPull serializer. Children added by appendMember are kept in order and written nested inside
 * the element, although isValidateMember accepts none.
 */
package com.lanrobex.office.opc.vml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_TextPath extends OfficeElement
{
	private static final long serialVersionUID = -1;
	public @Nullable
	String id;
	public @Nullable
	String style;
	public @Nullable
	String on;
	public @Nullable
	String fitshape;
	public @Nullable
	String fitpath;
	public @Nullable
	String trim;
	public @Nullable
	String xscale;
	public @Nullable
	String string2;
	/**
	 * Append-ordered children; serialize writes them after the attributes.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers()
	{
		return members.iterator();
	}

	/**
	 * Adds obj with no type check, so it is written on the next serialize.
	 */
	public void appendMember(OfficeElement obj)
	{
		this.members.add(obj);
	}

	/**
	 * Returns false for every input, including null; appendMember does not consult it.
	 */
	public boolean isValidateMember(OfficeElement obj)
	{
		return false;
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer serializer, String tagName)
	{
		try
		{
			// The written element is obj; a non-CT_TextPath obj makes this cast fail, which the
			// catch turns into a RuntimeException.
			CT_TextPath element = ((CT_TextPath) obj);
			serializer.flush();
			serializer.startTag("urn:schemas-microsoft-com:vml", tagName);
			// Each attribute is written unqualified and only when non-null, before any child
			// output, because XmlPull accepts attributes only directly after startTag.
			if (element.id != null)
			{
				serializer.attribute("", "id", element.id.toString());
			}
			if (element.style != null)
			{
				serializer.attribute("", "style", element.style.toString());
			}
			if (element.on != null)
			{
				serializer.attribute("", "on", element.on.toString());
			}
			if (element.fitshape != null)
			{
				serializer.attribute("", "fitshape", element.fitshape.toString());
			}
			if (element.fitpath != null)
			{
				serializer.attribute("", "fitpath", element.fitpath.toString());
			}
			if (element.trim != null)
			{
				serializer.attribute("", "trim", element.trim.toString());
			}
			if (element.xscale != null)
			{
				serializer.attribute("", "xscale", element.xscale.toString());
			}
			if (element.string2 != null)
			{
				serializer.attribute("", "string2", element.string2.toString());
			}
			Iterator<OfficeElement> iter = element.getMembers();
			while (iter.hasNext())
			{
				OfficeElement elem = iter.next();
				elem.serialize(elem, serializer, elem.getTagName());
			}
			// Closes with the same namespace and name as the start tag.
			serializer.endTag("urn:schemas-microsoft-com:vml", tagName);
		}
		catch (Exception e)
		{
			// Exceptions are printed and rethrown, so the caller learns that the element may be
			// only partly written in the output.
			System.err.println("CT_TextPath");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
