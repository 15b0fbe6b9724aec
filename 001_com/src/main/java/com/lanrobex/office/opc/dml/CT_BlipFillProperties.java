/*
 * Models a DrawingML picture fill: optional dpi and rotWithShape values plus children such as the
 * picture, a source rectangle, and a tile or stretch mode. appendMember keeps every child in order
 * and also exposes the last child of each of these four types through a field. serialize writes
 * only the children, not dpi or rotWithShape.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_BlipFillProperties extends OfficeElement
{

	private static final long serialVersionUID = -1L;

	@Nullable
	public String dpi;
	@Nullable
	public String rotWithShape;

	/**
	 * Set only by appendMember. Each stays null until a child of its type arrives and is
	 * overwritten by any later one of that type.
	 */
	public CT_Blip blip;
	public CT_RelativeRect srcRect;
	public CT_TileInfoProperties tile;
	public CT_StretchInfoProperties stretch;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers()
	{
		return members.iterator();
	}

	public void appendMember(OfficeElement e)
	{
		members.add(e);
		if (CT_Blip.class.isInstance(e))
		{
			this.blip = (CT_Blip) e;
		} else if (CT_RelativeRect.class.isInstance(e))
		{
			this.srcRect = (CT_RelativeRect) e;
		} else if (CT_TileInfoProperties.class.isInstance(e))
		{
			this.tile = (CT_TileInfoProperties) e;
		} else if (CT_StretchInfoProperties.class.isInstance(e))
		{
			this.stretch = (CT_StretchInfoProperties) e;
		}
	}

	public boolean isValidateMember(OfficeElement e)
	{
		return (CT_Blip.class.isInstance(e)
			|| CT_RelativeRect.class.isInstance(e)
			|| CT_TileInfoProperties.class.isInstance(e) || CT_StretchInfoProperties.class
			.isInstance(e));
	}

	@Override
	public void serialize(OfficeElement od, XmlSerializer s, String tagName)
	{
		try
		{
			CT_BlipFillProperties ct = (CT_BlipFillProperties) od;
			// The tag is written with an empty namespace, matching the empty namespace passed to
			// endTag below.
			s.startTag("", tagName);
			for (Iterator<OfficeElement> iterator = ct.getMembers(); iterator
				.hasNext();)
			{
				OfficeElement objectEle = iterator.next();
				objectEle.serialize(objectEle, s, objectEle.getTagName());
			}
			s.endTag("", tagName);
		} catch (Exception e)
		{
			System.err.println("CT_BlipFillProperties");
			System.err.println(e);
		}

	}
}
