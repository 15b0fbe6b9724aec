/*
 * Models a DrawingML blur effect with a radius and a grow flag. Both are defaulted in the
 * constructor and written as attributes of a DrawingML main-namespace element, followed by any
 * appended children.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_BlurEffect extends OfficeElement
{

	private static final long serialVersionUID = -1L;

	/**
	 * Parsing the defaults gives rad 0 and grow true, so a fresh instance writes rad="0"
	 * grow="true".
	 */
	public CT_BlurEffect()
	{
		this.rad = ITypeFormatter.LongFormatter.valueOf("0");
		this.grow = ITypeFormatter.BooleanFormatter.valueOf("true");
	}

	@Nullable
	public Long rad;
	@Nullable
	public Boolean grow;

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

	public boolean isValidateMember(OfficeElement e)
	{
		// No child type is reported valid.
		return false;
	}

	@Override
	public void serialize(OfficeElement od, XmlSerializer s, String tagName)
	{
		try
		{
			CT_BlurEffect ct = (CT_BlurEffect) od;
			s.startTag(
				"http://schemas.openxmlformats.org/drawingml/2006/main",
				tagName);
			// Both values are written with toString. Setting either field to null makes this
			// throw, and the catch prints the error with the class name.
			s.attribute("", "rad", ct.rad.toString());
			s.attribute("", "grow", ct.grow.toString());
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
			System.err.println("CT_BlurEffect");
			System.err.println(e);
		}

	}
}
