/*
 * Models an element with a required ns attribute, optional c and o attributes and child elements,
 * serialized through XmlPull into the spreadsheetml main namespace. isValidateMember accepts only
 * CT_MetadataStringIndex instances, while appendMember accepts any element.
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
public class CT_MdxSet extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	public java.lang.Long ns;

	/**
	 * Starts from LongFormatter's value for "0"; set it to null to omit the c attribute.
	 */
	@Nullable
	public java.lang.Long c = com.lanrobex.office.opc.base.ITypeFormatter.LongFormatter.valueOf("0");

	/**
	 * Starts from StringFormatter's value for "u"; set it to null to omit the o attribute.
	 */
	@Nullable
	public java.lang.String o = com.lanrobex.office.opc.base.ITypeFormatter.StringFormatter.valueOf("u");

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_MdxSet() {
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
			CT_MdxSet that = (CT_MdxSet) officeElement;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			// ns has no null check, so an unset ns throws NullPointerException, which is printed
			// and rethrown. Example: ns=3, c=null, o="u" writes ns="3" o="u" and then the
			// children.
			serializer.attribute("", "ns", that.ns.toString());

			// c and o are marked nullable and are written only when set.
			if (that.c != null) {
				serializer.attribute("", "c", that.c.toString());
			}

			if (that.o != null) {
				serializer.attribute("", "o", that.o.toString());
			}

			Iterator<OfficeElement> iter = that.getMembers();
			while (iter.hasNext()) {
				OfficeElement member = iter.next();
				member.serialize(member, serializer, member.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_MdxSet");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
