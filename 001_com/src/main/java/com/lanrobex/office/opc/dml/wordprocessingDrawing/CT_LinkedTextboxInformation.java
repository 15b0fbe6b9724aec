/*
 * Represents linked text box information: required integer id and seq attributes and an optional
 * extension list child. appendMember keeps every child and sets extLst for an extension list.
 * serialize writes id and seq, then the children in append order.
 */
package com.lanrobex.office.opc.dml.wordprocessingDrawing;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_OfficeArtExtensionList;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_LinkedTextboxInformation extends OfficeElement
{
	private static final long serialVersionUID = -1L;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * id and seq are boxed Integers written with toString. For example, id 3 and seq 0 give id="3"
	 * seq="0". A null one throws after the start tag, and the catch prints the error.
	 */
	@Nonnull
	public Integer id;

	@Nonnull
	public Integer seq;

	public CT_OfficeArtExtensionList extLst;

	public Iterator<OfficeElement> getMembers()
	{
		return members.iterator();
	}

	/**
	 * Children of other types are still stored and written, although isValidateMember rejects
	 * them.
	 */
	public void appendMember(OfficeElement member)
	{
		members.add(member);
		if (CT_OfficeArtExtensionList.class.isInstance(member))
			extLst = (CT_OfficeArtExtensionList) member;
	}

	/**
	 * True only for CT_OfficeArtExtensionList instances; null gives false.
	 */
	public boolean isValidateMember(OfficeElement member)
	{
		if (CT_OfficeArtExtensionList.class.isInstance(member))
			return true;
		return false;
	}
	
	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String tagName) 
	{
		try
		{
			CT_LinkedTextboxInformation elem = (CT_LinkedTextboxInformation)element;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing",
					tagName);
			serializer.attribute("", "id", elem.id.toString());
			serializer.attribute("", "seq", elem.seq.toString());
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
			System.err.println("CT_LinkedTextboxInformation");
			System.err.println(e);
		}
	}

}
