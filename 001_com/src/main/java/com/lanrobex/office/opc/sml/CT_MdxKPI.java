/*
 * Models an element carrying n and np (Long) and p (String) attributes, written in that order
 * before any children through an XmlPull serializer in the spreadsheetml main namespace. Children
 * can still be added with appendMember, which does not consult isValidateMember.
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
public class CT_MdxKPI extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	public java.lang.Long n;

	@Nonnull
	public java.lang.Long np;

	@Nonnull
	public java.lang.String p;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_MdxKPI() {
		super();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		// getClass throws NullPointerException for a null member; every other member gets false,
		// so no child type is accepted.
		member.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement officeElement, XmlSerializer serializer, String tagName) {
		try {
			CT_MdxKPI that = (CT_MdxKPI) officeElement;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			// Each of n, np and p is written unconditionally; if any is null, the resulting
			// NullPointerException is printed and rethrown as a RuntimeException.
			serializer.attribute("", "n", that.n.toString());

			serializer.attribute("", "np", that.np.toString());

			serializer.attribute("", "p", that.p.toString());

			Iterator<OfficeElement> iter = that.getMembers();
			while (iter.hasNext()) {
				OfficeElement member = iter.next();
				member.serialize(member, serializer, member.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_MdxKPI");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
