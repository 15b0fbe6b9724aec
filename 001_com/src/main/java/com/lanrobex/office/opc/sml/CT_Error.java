/*
 * Models an error-valued element of the spreadsheetml main namespace, where the scalar fields
 * become XML attributes and an ordered list of child elements becomes nested tags. Callers fill
 * the public fields, add children with appendMember, then call serialize. serialize opens the tag,
 * writes the attributes, recurses into each child in insertion order under that child's own tag
 * name, and closes the tag. Failures inside serialize are printed to standard error and not
 * rethrown.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Holds the attributes of one error value plus an ordered list of child elements; serialize writes
 * every set attribute and omits an unset u, f, c, cp, in, bc or fc.
 */
@NotThreadSafe
public class CT_Error extends OfficeElement
{
	private static final long serialVersionUID = -1L;

	/**
	 * v is written first and unconditionally, so it must be set before serialize is called.
	 */
	@Nonnull
	public String v;
	@Nullable
	public Boolean u;
	@Nullable
	public Boolean f;
	@Nullable
	public String c;
	@Nullable
	public Long cp;
	@Nullable
	public Long in;
	@Nullable
	public String bc;
	@Nullable
	public String fc;
	/**
	 * i, un, st and b start from the formatter's value for "false" and are written
	 * unconditionally, so assigning null to one makes serialize throw when it reaches that
	 * attribute.
	 */
	@Nullable
	public Boolean i = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean un = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean st = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean b = ITypeFormatter.BooleanFormatter.valueOf("false");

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
	 * Accepts CT_Tuples, CT_X or any subclass of either, and a null member throws. appendMember
	 * does not call this, so a caller that wants the check must make it first.
	 */
	public boolean isValidateMember(OfficeElement member)
	{
		Class<?> c = member.getClass();
		return CT_Tuples.class.isAssignableFrom(c) || CT_X.class.isAssignableFrom(c);
	}

	@Override
	public void serialize(OfficeElement doc, XmlSerializer serializer,
			String tagName)
	{
		try
		{
			CT_Error e = (CT_Error) doc;
			serializer.startTag(
					"http://schemas.openxmlformats.org/spreadsheetml/2006/main",
					tagName);

			serializer.attribute("", "v", e.v.toString());
			// A null u, f, c, cp, in, bc or fc is left out of the output.
			if (e.u != null)
				serializer.attribute("", "u", e.u.toString());
			if (e.f != null)
				serializer.attribute("", "f", e.f.toString());
			if (e.c != null)
				serializer.attribute("", "c", e.c.toString());
			if (e.cp != null)
				serializer.attribute("", "cp", e.cp.toString());
			if (e.in != null)
				serializer.attribute("", "in", e.in.toString());
			if (e.bc != null)
				serializer.attribute("", "bc", e.bc.toString());
			if (e.fc != null)
				serializer.attribute("", "fc", e.fc.toString());
			serializer.attribute("", "i", e.i.toString());
			serializer.attribute("", "un", e.un.toString());
			serializer.attribute("", "st", e.st.toString());
			serializer.attribute("", "b", e.b.toString());

			// Each child serializes itself, passing itself as doc and its own getTagName, so the
			// output nesting follows the member tree.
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
			// Errors from any attribute or child land here. The class name and exception go to
			// standard error and the method returns normally, and endTag is skipped when the
			// failure comes before it.
			System.err.println("CT_Error");
			System.err.println(ex);
		}
	}
}
