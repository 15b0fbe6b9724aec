/*
 * Represents a math element with one string attribute, val, plus any appended children, all
 * written in the Office Open XML math namespace. serialize writes the start tag, the val
 * attribute, the children in append order, then the end tag, so val must be set first.
 */
package com.lanrobex.office.opc.officeDocument.math;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_OMathJc extends OfficeElement
  {

	private static final long serialVersionUID = -1;

	/**
	 * Written as the val attribute; it must be non-null by the time serialize runs.
	 */
	@Nullable
	public String val;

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
	 * Accepts no child element and returns false for any non-null member. member must not be null,
	 * since getClass is called on it first.
	 */
	public boolean isValidateMember(OfficeElement member)
	{
		Class<? extends OfficeElement> val = member.getClass();

		return false;
	}

	@Override
	public void serialize(OfficeElement context, XmlSerializer serializer, String name)
	{
		try
		{
			CT_OMathJc ele = (CT_OMathJc)context;

			serializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", name);

			// If val is null, toString throws, the catch below logs the exception, and the start
			// tag already written is left without its end tag.
			serializer.attribute("http://schemas.openxmlformats.org/officeDocument/2006/math", "val", ele.val.toString());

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
			System.err.println("CT_OMathJc");
			System.err.println(ex);
		}
	}
}
