/*
 * Keeps an ordered list of child elements and writes them inside one element in the Office math
 * namespace. isValidateMember accepts CT_NaryPr and CT_OMathArg elements, including subclasses.
 * appendMember does not call it, so the list holds whatever callers append. serialize writes the
 * children in the order they were appended, each under its own tag name.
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
public class CT_Nary extends OfficeElement {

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

		if (CT_NaryPr.class.isAssignableFrom(clazz))
			return true;
		else if (CT_OMathArg.class.isAssignableFrom(clazz))
			return true;
		else if (CT_OMathArg.class.isAssignableFrom(clazz))
			return true;
		else if (CT_OMathArg.class.isAssignableFrom(clazz))
			return true;

		return false;
	}

	public CT_Nary() {
		members = new LinkedList<OfficeElement>();
	}
      
	@Override
	public void serialize(OfficeElement obj, XmlSerializer serializer, String tagName) {
		try {
			CT_Nary element = (CT_Nary)obj;
			
			serializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);

			Iterator<OfficeElement> iterator;
			OfficeElement object;

			// children
			for (iterator = element.getMembers(); iterator.hasNext();) {
				// Each child receives itself as obj, because the serialize methods shown here cast
				// their first argument to their own class.
				object = iterator.next();

				object.serialize(object, serializer, object.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);

		} catch (Exception e) {
			System.err.println("CT_Nary");
			System.err.println(e);
		}
	}
}
