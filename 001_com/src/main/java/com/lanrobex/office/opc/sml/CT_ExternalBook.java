/*
 * Serializes an external book element whose single attribute is id in the relationships namespace,
 * followed by its children in insertion order. The valid children are CT_ExternalSheetNames,
 * CT_ExternalDefinedNames and CT_ExternalSheetDataSet. Unlike the siblings that only log,
 * serialize prints a failure and then rethrows it wrapped in a RuntimeException. An enclosing
 * CT_ExternalLink, which also rethrows, passes it further up.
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
public class CT_ExternalBook extends OfficeElement
{
	private static final long serialVersionUID = -1L;

	/**
	 * Required, and written in the relationships namespace rather than the empty namespace used
	 * for plain attributes.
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

	/**
	 * Subclasses of the three listed types also pass, and a null member throws. appendMember does
	 * not consult this check.
	 */
	public boolean isValidateMember(OfficeElement member)
	{
		Class<?> c = member.getClass();
		return CT_ExternalSheetNames.class.isAssignableFrom(c)
				|| CT_ExternalDefinedNames.class.isAssignableFrom(c)
				|| CT_ExternalSheetDataSet.class.isAssignableFrom(c);
	}

	@Override
	public void serialize(OfficeElement doc, XmlSerializer serializer,
			String tagName)
	{
		try
		{
			CT_ExternalBook e = (CT_ExternalBook) doc;
			serializer.startTag(
					"http://schemas.openxmlformats.org/spreadsheetml/2006/main",
					tagName);

			// A null id throws here after startTag, and the catch below rethrows it.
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
			System.err.println("CT_ExternalBook");
			System.err.println(ex);
			// The caught exception becomes the wrapper's cause, so callers can inspect it.
			throw new RuntimeException(ex);
		}
	}
}
