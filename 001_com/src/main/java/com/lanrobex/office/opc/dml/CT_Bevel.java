/*
 * Represents a DrawingML bevel with width, height and preset attributes. The constructor sets
 * defaults for all three, and serialize writes them as attributes of a DrawingML main-namespace
 * element followed by any appended children.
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
public class CT_Bevel extends OfficeElement
{

	private static final long serialVersionUID = -1L;

	/**
	 * Defaults are parsed through the ITypeFormatter helpers, so a fresh instance serializes as
	 * w=76200, h=76200, prst=circle with no further setup.
	 */
	public CT_Bevel()
	{
		this.w = ITypeFormatter.LongFormatter.valueOf("76200");
		this.h = ITypeFormatter.LongFormatter.valueOf("76200");
		this.prst = ITypeFormatter.StringFormatter.valueOf("circle");
	}

	@Nullable
	public Long w;
	@Nullable
	public Long h;
	@Nullable
	public String prst;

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
	 * Always false, so no child type is reported valid, though appendMember still stores whatever
	 * it receives.
	 */
	public boolean isValidateMember(OfficeElement e)
	{
		return false;
	}

	@Override
	public void serialize(OfficeElement od, XmlSerializer s, String tagName)
	{
		try
		{
			CT_Bevel ct = (CT_Bevel) od;
			s.startTag(
				"http://schemas.openxmlformats.org/drawingml/2006/main",
				tagName);
			// Each attribute is written by calling toString on a nullable field. If any field was
			// set to null, the NullPointerException is caught below and the element stays open
			// with only the attributes already written.
			s.attribute("", "w", ct.w.toString());
			s.attribute("", "h", ct.h.toString());
			s.attribute("", "prst", ct.prst.toString());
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
			System.err.println("CT_Bevel");
			System.err.println(e);
		}

	}
}
