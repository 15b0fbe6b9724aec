/*
 * An element that CT_Nary accepts as a child, which holds its own ordered children and writes them
 * inside one element in the Office math namespace. isValidateMember accepts CT_Char, CT_LimLoc,
 * CT_OnOff and CT_CtrlPr elements or their subclasses. serialize writes whatever was appended, in
 * insertion order.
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
public class CT_NaryPr extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members;

	/**
	 * The iterator reads the live list, so appending while iterating, including during serialize,
	 * makes the iterator's next call throw ConcurrentModificationException.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(final OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(final OfficeElement member) {
		Class<? extends OfficeElement> clazz = member.getClass();

		if (CT_Char.class.isAssignableFrom(clazz))
			return true;
		else if (CT_LimLoc.class.isAssignableFrom(clazz))
			return true;
		else if (CT_OnOff.class.isAssignableFrom(clazz))
			return true;
		else if (CT_OnOff.class.isAssignableFrom(clazz))
			return true;
		else if (CT_OnOff.class.isAssignableFrom(clazz))
			return true;
		else if (CT_CtrlPr.class.isAssignableFrom(clazz))
			return true;

		return false;
	}

	public CT_NaryPr() {
		members = new LinkedList<OfficeElement>();
	}
      
	@Override
	public void serialize(OfficeElement obj, XmlSerializer serializer, String tagName) {
		try {
			CT_NaryPr element = (CT_NaryPr)obj;
			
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
			// Errors are printed to stderr and not rethrown, and output already written before the
			// failure stays in the serializer.
			System.err.println("CT_NaryPr");
			System.err.println(e);
		}
	}
}
