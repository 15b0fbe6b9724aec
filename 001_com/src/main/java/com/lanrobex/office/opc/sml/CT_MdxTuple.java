/*
 * Models an element with ten attributes and children that isValidateMember limits to
 * CT_MetadataStringIndex, though appendMember does not consult it, serialized through XmlPull in
 * the spreadsheetml main namespace. Attributes are written in a fixed order: c, then ct, si, fi,
 * bc and fc when set, then i, u, st and b, before the children. Unlike CT_Mdx, its serialize catch
 * prints the error without rethrowing, so the caller gets no exception.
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

@NotThreadSafe
public class CT_MdxTuple extends OfficeElement {

	private static final long serialVersionUID = -1L;

	/**
	 * c, i, u, st and b start from the formatters' values for "0" and "false"; serialize writes
	 * them with no null check, so setting one to null throws NullPointerException inside
	 * serialize.
	 */
	@Nullable
	public java.lang.Long c = com.lanrobex.office.opc.base.ITypeFormatter.LongFormatter.valueOf("0");

	@Nullable
	public java.lang.String ct;

	@Nullable
	public java.lang.Long si;

	@Nullable
	public java.lang.Long fi;

	@Nullable
	public java.lang.String bc;

	@Nullable
	public java.lang.String fc;

	@Nullable
	public java.lang.Boolean i = com.lanrobex.office.opc.base.ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public java.lang.Boolean u = com.lanrobex.office.opc.base.ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public java.lang.Boolean st = com.lanrobex.office.opc.base.ITypeFormatter.BooleanFormatter
			.valueOf("false");

	@Nullable
	public java.lang.Boolean b = com.lanrobex.office.opc.base.ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_MdxTuple() {
		super();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		return (com.lanrobex.office.opc.sml.CT_MetadataStringIndex.class.isInstance(member));
	}

	@Override
	public void serialize(OfficeElement officeElement, XmlSerializer serializer, String tagName) {
		try {
			CT_MdxTuple that = (CT_MdxTuple) officeElement;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			serializer.attribute("", "c", that.c.toString());

			// ct, si, fi, bc and fc have no default and are written only when set.
			if (that.ct != null)
				serializer.attribute("", "ct", that.ct.toString());

			if (that.si != null)
				serializer.attribute("", "si", that.si.toString());

			if (that.fi != null)
				serializer.attribute("", "fi", that.fi.toString());

			if (that.bc != null)
				serializer.attribute("", "bc", that.bc.toString());

			if (that.fc != null)
				serializer.attribute("", "fc", that.fc.toString());

			// Boolean.toString yields "true" or "false"; for example, b set to Boolean.TRUE writes
			// b="true".
			serializer.attribute("", "i", that.i.toString());

			serializer.attribute("", "u", that.u.toString());

			serializer.attribute("", "st", that.st.toString());

			serializer.attribute("", "b", that.b.toString());

			Iterator<OfficeElement> iter = that.getMembers();
			while (iter.hasNext()) {
				OfficeElement member = iter.next();
				member.serialize(member, serializer, member.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		} catch (Exception e) {
			// The exception is printed and swallowed: the remaining attributes, children and end
			// tag are not written, and serialize returns normally.
			System.err.println("CT_MdxTuple");
			System.err.println(e);
		}
	}

}
