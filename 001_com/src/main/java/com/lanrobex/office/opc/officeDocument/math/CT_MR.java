/*
 * Keeps an ordered list of child elements, with CT_OMathArg and its subclasses as the accepted
 * type, and writes them inside one element in the Office math namespace. serialize opens the tag,
 * lets each child write itself in insertion order, then closes the tag.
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
public class CT_MR extends OfficeElement {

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

		if (CT_OMathArg.class.isAssignableFrom(clazz))
			return true;

		return false;
	}

	/**
	 * Because the list starts empty, a new element serializes as a start tag directly followed by
	 * its end tag.
	 */
	public CT_MR() {
		members = new LinkedList<OfficeElement>();
	}
      
	@Override
	public void serialize(OfficeElement obj, XmlSerializer serializer, String tagName) {
		try {
			CT_MR element = (CT_MR)obj;
			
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
			// Errors are printed to stderr and not rethrown, so the method returns normally.
			System.err.println("CT_MR");
			System.err.println(e);
		}
	}
}
