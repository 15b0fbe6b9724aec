/*
 * Holds the child elements of a math property element and writes them out in the Office math
 * namespace. appendMember stores children in insertion order and does not check them.
 * isValidateMember is a separate test for the child types accepted here. serialize replays the
 * list through getMembers, and each child writes itself under its own tag name.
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
public class CT_MPr extends OfficeElement {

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

		// Each test uses isAssignableFrom, so a subclass of a listed type also passes. The first
		// matching branch returns true, and any other type falls through to false.
		if (CT_YAlign.class.isAssignableFrom(clazz))
			return true;
		else if (CT_OnOff.class.isAssignableFrom(clazz))
			return true;
		else if (CT_SpacingRule.class.isAssignableFrom(clazz))
			return true;
		else if (CT_SpacingRule.class.isAssignableFrom(clazz))
			return true;
		else if (CT_UnSignedInteger.class.isAssignableFrom(clazz))
			return true;
		else if (CT_UnSignedInteger.class.isAssignableFrom(clazz))
			return true;
		else if (CT_UnSignedInteger.class.isAssignableFrom(clazz))
			return true;
		else if (CT_MCS.class.isAssignableFrom(clazz))
			return true;
		else if (CT_CtrlPr.class.isAssignableFrom(clazz))
			return true;

		return false;
	}

	public CT_MPr() {
		members = new LinkedList<OfficeElement>();
	}
      
	@Override
	public void serialize(OfficeElement obj, XmlSerializer serializer, String tagName) {
		try {
			// The cast applies to obj, not this, so a passed object of another type raises
			// ClassCastException, which the handler below wraps.
			CT_MPr element = (CT_MPr)obj;
			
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
			// Exceptions are printed and rethrown, so a caller can tell that serialization
			// stopped partway.
			System.err.println("CT_MPr");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
