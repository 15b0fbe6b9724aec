/*
 * Serializes one defined name of an external book as an element with a required name attribute,
 * two optional attributes and any appended children. isValidateMember accepts no type, so a
 * validating caller rejects every child. appendMember still stores children and serialize still
 * writes them in insertion order. Failures are logged to standard error without being rethrown.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * name is required; refersTo and sheetId are nullable and are written by serialize only when
 * set.
 */
@NotThreadSafe
public class CT_ExternalDefinedName extends OfficeElement
{
	private static final long serialVersionUID = -1L;

	/**
	 * Written first and unconditionally. A null name throws right after startTag and the catch
	 * reports it, so no attributes and no end tag are written.
	 */
	@Nonnull
	public String name;
	@Nullable
	public String refersTo;
	@Nullable
	public Long sheetId;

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
		// Every non-null member is reported invalid.
		return false;
	}

	@Override
	public void serialize(OfficeElement doc, XmlSerializer serializer,
			String tagName)
	{
		try
		{
			CT_ExternalDefinedName e = (CT_ExternalDefinedName) doc;
			serializer.startTag(
					"http://schemas.openxmlformats.org/spreadsheetml/2006/main",
					tagName);

			serializer.attribute("", "name", e.name.toString());
			// refersTo and sheetId are optional and are omitted when unset.
			if (e.refersTo != null)
				serializer.attribute("", "refersTo", e.refersTo.toString());
			if (e.sheetId != null)
				serializer.attribute("", "sheetId", e.sheetId.toString());

			// Each child is passed itself as doc along with its own getTagName, so the child
			// decides its tag.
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
			// Because the error is swallowed here, a parent such as CT_ExternalDefinedNames goes
			// on to its next child.
			System.err.println("CT_ExternalDefinedName");
			System.err.println(ex);
		}
	}
}
