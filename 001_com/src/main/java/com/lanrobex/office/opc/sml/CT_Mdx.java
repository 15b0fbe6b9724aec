/*
 * Models an element with required n (Long) and f (String) attributes plus an ordered list of
 * children, serialized through XmlPull into the spreadsheetml main namespace. Children are kept in
 * insertion order, duplicates included, and are written in that order after both attributes.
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
public class CT_Mdx extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	public java.lang.Long n;

	@Nonnull
	public java.lang.String f;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_Mdx() {
		super();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Accepts instances of CT_MdxTuple, CT_MdxSet, CT_MdxMemeberProp or CT_MdxKPI, subclasses
	 * included because isInstance is used, and returns false for null; appendMember does not call
	 * this.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return (com.lanrobex.office.opc.sml.CT_MdxTuple.class.isInstance(member)
				|| com.lanrobex.office.opc.sml.CT_MdxSet.class.isInstance(member)
				|| com.lanrobex.office.opc.sml.CT_MdxMemeberProp.class.isInstance(member) || com.lanrobex.office.opc.sml.CT_MdxKPI.class
				.isInstance(member));
	}

	@Override
	public void serialize(OfficeElement officeElement, XmlSerializer serializer, String tagName) {
		try {
			CT_Mdx that = (CT_Mdx) officeElement;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			// n and f have no null check, so an unset value throws NullPointerException; the catch
			// prints the class name and error and rethrows it wrapped, so a nested failure is
			// printed once by each enclosing element that rethrows.
			serializer.attribute("", "n", that.n.toString());

			serializer.attribute("", "f", that.f.toString());

			Iterator<OfficeElement> iter = that.getMembers();
			while (iter.hasNext()) {
				OfficeElement member = iter.next();
				member.serialize(member, serializer, member.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_Mdx");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
