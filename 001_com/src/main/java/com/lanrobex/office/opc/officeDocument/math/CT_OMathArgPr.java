/*
 * Holds the children of one CT_OMathArgPr element in append order and writes them between a single
 * start tag and end tag in the Office Open XML math namespace. appendMember adds without checking,
 * and serialize writes each child under its own tag name.
 */
package com.lanrobex.office.opc.officeDocument.math;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_OMathArgPr extends OfficeElement
  {

	private static final long serialVersionUID = -1;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers()
	{
		return members.iterator();
	}

	public void appendMember(OfficeElement member)
	{
		members.add(member);
	}

	/**
	 * member must be non-null, because getClass is called on it before any test.
	 */
	public boolean isValidateMember(OfficeElement member)
	{
		Class<? extends OfficeElement> val = member.getClass();

		return CT_Integer2.class.isInstance(val);
	}

	/**
	 * context must be a CT_OMathArgPr, or the cast throws.
	 */
	@Override
	public void serialize(OfficeElement context, XmlSerializer serializer, String name)
	{
		try
		{
			CT_OMathArgPr ele = (CT_OMathArgPr)context;

			serializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", name);

			Iterator<OfficeElement> it = ele.getMembers();

			while(it.hasNext())
			{
				OfficeElement member = it.next();

				member.serialize(member, serializer, member.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", name);
		}
		catch(Exception ex)
		{
			System.err.println("CT_OMathArgPr");
			System.err.println(ex);
		}
	}
}
