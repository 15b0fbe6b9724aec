/*
 * Collects the child elements of a DrawingML base-styles node in insertion order and writes them
 * as XML. serialize wraps the children in a tag from the DrawingML main namespace and hands each
 * child to its own serialize, using that child's tag name.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_BaseStyles extends OfficeElement
{

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers()
	{
		return members.iterator();
	}

	public void appendMember(OfficeElement e)
	{
		members.add(e);
	}

	/**
	 * Accepts a color scheme, font scheme, style matrix or extension list; any other type, or
	 * null, gives false.
	 */
	public boolean isValidateMember(OfficeElement e)
	{
		return (CT_ColorScheme.class.isInstance(e)
			|| CT_FontScheme.class.isInstance(e)
			|| CT_StyleMatrix.class.isInstance(e) || CT_OfficeArtExtensionList.class
			.isInstance(e));
	}

	@Override
	public void serialize(OfficeElement od, XmlSerializer s, String tagName)
	{
		try
		{
			// Exceptions from the cast or from the serializer are caught and printed to standard
			// error, so a failure never reaches the caller.
			CT_BaseStyles ct = (CT_BaseStyles) od;
			s.startTag(
				"http://schemas.openxmlformats.org/drawingml/2006/main",
				tagName);
			for (Iterator<OfficeElement> iterator = ct.getMembers(); iterator
				.hasNext();)
			{
				OfficeElement objectEle = iterator.next();
				objectEle.serialize(objectEle, s, objectEle.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main",
				tagName);
		} catch (Exception e)
		{
			System.err.println("CT_BaseStyles");
			System.err.println(e);
		}

	}
}
