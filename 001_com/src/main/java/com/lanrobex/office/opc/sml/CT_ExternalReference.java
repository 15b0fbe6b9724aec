/*
 * Serializes one external reference element with an id attribute in the relationships namespace,
 * followed by any appended children. isValidateMember rejects every non-null member. Failures are
 * printed and swallowed, so a containing CT_ExternalReferences goes on to its next reference.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_ExternalReference extends OfficeElement
{
	private static final long serialVersionUID = -1L;

	/**
	 * Required. It is written unconditionally in the relationships namespace, not the empty
	 * namespace used by plain attributes, so a null id throws after startTag.
	 */
	@Nonnull
	public String id;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers()
	{
		return (members.iterator());
	}

	public void appendMember(OfficeElement member)
	{
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member)
	{
		// throws on a null member
		member.getClass();
		// Every non-null member fails the check.
		return false;
	}

	@Override
	public void serialize(OfficeElement doc, XmlSerializer serializer,
			String tagName)
	{
		try
		{
			CT_ExternalReference e = (CT_ExternalReference) doc;
			serializer.startTag(
					"http://schemas.openxmlformats.org/spreadsheetml/2006/main",
					tagName);

			serializer.attribute(
					"http://schemas.openxmlformats.org/officeDocument/2006/relationships",
					"id", e.id.toString());

			for (Iterator<OfficeElement> i = e.getMembers(); i.hasNext();)
			{
				Object x = i.next();
				((OfficeElement) x).serialize((OfficeElement) x, serializer,
						((OfficeElement) x).getTagName());
			}
			serializer.endTag(
					"http://schemas.openxmlformats.org/spreadsheetml/2006/main",
					tagName);
		} catch (Exception ex)
		{
			// CT_ExternalBook writes the same kind of id attribute but rethrows, whereas this
			// class only logs, so the caller sees a normal return.
			System.err.println("CT_ExternalReference");
			System.err.println(ex);
		}
	}
}
