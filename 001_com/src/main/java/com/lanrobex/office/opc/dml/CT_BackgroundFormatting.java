/*
 * Holds an ordered list of child elements for a DrawingML background-formatting node and writes
 * them out as XML. Children are added with appendMember in the order they should appear. serialize
 * opens a tag in the DrawingML main namespace, asks each child to serialize itself under its own
 * tag name, then closes the tag. isValidateMember reports which child types are accepted, but
 * appendMember stores any element it is given without calling it.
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
public class CT_BackgroundFormatting extends OfficeElement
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
	 * Returns true for any of the six fill property types, an effect list or an effect container.
	 * A null argument gives false because Class.isInstance(null) is false.
	 */
	public boolean isValidateMember(OfficeElement e)
	{
		return (CT_NoFillProperties.class.isInstance(e)
			|| CT_SolidColorFillProperties.class.isInstance(e) || CT_GradientFillProperties.class
			.isInstance(e) || CT_BlipFillProperties.class.isInstance(e)
			|| com.lanrobex.office.opc.dml.CT_PatternFillProperties.class
				.isInstance(e)
			|| CT_GroupFillProperties.class.isInstance(e) || com.lanrobex.office.opc.dml.CT_EffectList.class
				.isInstance(e))
			|| com.lanrobex.office.opc.dml.CT_EffectContainer.class
				.isInstance(e);
	}

	@Override
	public void serialize(OfficeElement od, XmlSerializer s, String tagName)
	{
		try
		{
			// od must be a CT_BackgroundFormatting. Any exception, including a ClassCastException
			// or an IOException from the serializer, is caught below and printed to standard
			// error, so it never reaches the caller. If a child fails after startTag, endTag is
			// skipped.
			CT_BackgroundFormatting ct = (CT_BackgroundFormatting) od;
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
			System.err.println("CT_BackgroundFormatting");
			System.err.println(e);
		}

	}
}
