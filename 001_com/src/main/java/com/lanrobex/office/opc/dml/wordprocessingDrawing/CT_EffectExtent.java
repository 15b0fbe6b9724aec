/*
 * Represents an effect extent with four string edge values, written as the l, t, r and b
 * attributes, plus a member list written after them. isValidateMember rejects every child, yet
 * appendMember adds whatever it is given, and anything added this way is serialized.
 */
package com.lanrobex.office.opc.dml.wordprocessingDrawing;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_EffectExtent extends OfficeElement
{
	private static final long serialVersionUID = -1L;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * serialize dereferences all four edge fields without a null check, so each must be set first.
	 * A null one throws after the start tag, and the element is left unclosed.
	 */
	@Nonnull
	public String b;

	@Nonnull
	public String l;

	@Nonnull
	public String r;

	@Nonnull
	public String t;

	public Iterator<OfficeElement> getMembers()
	{
		return members.iterator();
	}

	public void appendMember(OfficeElement member)
	{
		members.add(member);
	}

	/**
	 * Returns false for every input, null included.
	 */
	public boolean isValidateMember(OfficeElement member)
	{

		return false;
	}
	
	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String tagName) 
	{
		try
		{
			CT_EffectExtent elem = (CT_EffectExtent)element;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing",
					tagName);
			// Attributes go out in l, t, r, b order, not in declaration order.
			serializer.attribute("", "l", elem.l.toString());
			serializer.attribute("", "t", elem.t.toString());
			serializer.attribute("", "r", elem.r.toString());
			serializer.attribute("", "b", elem.b.toString());
			Iterator<OfficeElement> iterator = elem.getMembers();
			while (iterator.hasNext())
			{
				OfficeElement child = iterator.next();
				child.serialize(child, serializer, child.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", tagName);
		}
		catch(Exception e)
		{
			System.err.println("CT_EffectExtent");
			System.err.println(e);
		}
	}

}
