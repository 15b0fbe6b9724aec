/*
 * Models a DrawingML bi-level effect with a single thresh attribute. The value is written as-is
 * onto a DrawingML main-namespace element, along with any appended children.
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
public class CT_BiLevelEffect extends OfficeElement
{

	private static final long serialVersionUID = -1L;

	/**
	 * No constructor assigns this, so it starts null. It must be set before serialize, or the
	 * toString call throws and the error is only printed.
	 */
	@Nonnull
	public String thresh;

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
		// No child type is accepted.
		return false;
	}

	@Override
	public void serialize(OfficeElement od, XmlSerializer s, String tagName)
	{
		try
		{
			CT_BiLevelEffect ct = (CT_BiLevelEffect) od;
			s.startTag(
				"http://schemas.openxmlformats.org/drawingml/2006/main",
				tagName);
			s.attribute("", "thresh", ct.thresh.toString());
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
			System.err.println("CT_BiLevelEffect");
			System.err.println(e);
		}

	}
}
