/*
 * Keeps an ordered list of child elements and writes them inside one element in the Office math
 * namespace. Children are added with appendMember and kept in insertion order. serialize walks
 * them through getMembers and asks each child to write itself under its own tag name, between this
 * element's start and end tags. isValidateMember reports whether an element is a CT_MC.
 */
package com.lanrobex.office.opc.officeDocument.math;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_MCS extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members;

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(final OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(final OfficeElement member) {
		Class<? extends OfficeElement> clazz = member.getClass();

		// isAssignableFrom also accepts subclasses of CT_MC, not just the exact class.
		if (CT_MC.class.isAssignableFrom(clazz))
			return true;

		return false;
	}

	public CT_MCS() {
		members = new LinkedList<OfficeElement>();
	}
      
	@Override
	public void serialize(OfficeElement obj, XmlSerializer serializer, String tagName) {
		try {
			CT_MCS element = (CT_MCS)obj;
			
			serializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);

			Iterator<OfficeElement> iterator;
			OfficeElement object;

			// children
			for (iterator = element.getMembers(); iterator.hasNext();) {
				object = iterator.next();

				object.serialize(object, serializer, object.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);

		} catch (Exception e) {
			// Any failure is printed to stderr and passed on to the caller.
			System.err.println("CT_MCS");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
