/*
 * Keeps the child elements of a DrawingML base-styles override node in the order they were
 * appended. It emits them as XML under a DrawingML main-namespace tag, letting each child write
 * its own element named by its getTagName.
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
public class CT_BaseStylesOverride extends OfficeElement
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
	 * Accepts the same types as CT_BaseStyles except the extension list: only color scheme, font
	 * scheme and style matrix instances return true.
	 */
	public boolean isValidateMember(OfficeElement e)
	{
		return (CT_ColorScheme.class.isInstance(e)
			|| CT_FontScheme.class.isInstance(e) || CT_StyleMatrix.class
			.isInstance(e));
	}

	@Override
	public void serialize(OfficeElement od, XmlSerializer s, String tagName)
	{
		try
		{
			// A wrong type for od throws ClassCastException, which is swallowed and printed along
			// with this class name.
			CT_BaseStylesOverride ct = (CT_BaseStylesOverride) od;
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
			System.err.println("CT_BaseStylesOverride");
			System.err.println(e);
		}

	}
}
