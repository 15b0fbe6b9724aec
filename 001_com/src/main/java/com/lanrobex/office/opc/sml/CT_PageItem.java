/*
 * Carries one required name attribute and a child list. serialize writes name, then the children
 * in append order, inside a spreadsheetml element.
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
public class CT_PageItem extends OfficeElement {
	private static final long serialVersionUID = -1L;

	/**
	 * serialize calls toString on it without a null check. A null name raises
	 * NullPointerException, which the catch reports to standard error.
	 */
	@Nonnull
	public String name;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement element) {
		this.members.add(element);
	}

	public boolean isValidateMember(OfficeElement element) {
		// fails on a null member
		element.getClass();
		// Every non-null element is rejected, so a caller that checks before appendMember never
		// adds a child.
		return false;
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer s, String name) {
		try {
			CT_PageItem object = (CT_PageItem) obj;
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
			{
				// name
				s.attribute("", "name", object.name.toString());
			}
			{
				Iterator<OfficeElement> i = object.getMembers();
				while (i.hasNext()) {
					OfficeElement v = i.next();
					v.serialize(v, s, v.getTagName());
				}
			}
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
		} catch (Exception ex) {
			System.err.println("CT_PageItem");
			System.err.println(ex);
		}
	}
}
