/*
 * Groups fill property elements inside a DrawingML element that has no attributes.
 * isValidateMember accepts instances of six fill property types and their subclasses. serialize
 * writes whatever children were appended, in order, inside the element named by the caller.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class CT_TextUnderlineFillGroupWrapper extends OfficeElement {
	private static final long serialVersionUID = -1L;
	@Nonnull
	private java.util.List<OfficeElement> members = new java.util.LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement element) {
		members.add(element);
	}

	public boolean isValidateMember(OfficeElement element) {
	Class<? extends OfficeElement> clazz =
			element.getClass();
		// The checks run in order and return on the first match; an element of none of the six
		// types yields false. For example, a CT_GradientFillProperties fails the first two tests,
		// passes the third and returns true without reaching the rest.
		if (CT_NoFillProperties.class.isAssignableFrom(clazz)) return true;
		if (CT_SolidColorFillProperties.class.isAssignableFrom(clazz)) return true;
		if (CT_GradientFillProperties.class.isAssignableFrom(clazz)) return true;
		if (CT_BlipFillProperties.class.isAssignableFrom(clazz)) return true;
		if (CT_PatternFillProperties.class.isAssignableFrom(clazz)) return true;
		if (CT_GroupFillProperties.class.isAssignableFrom(clazz)) return true;
		
		return false;
	}

	public void serialize(OfficeElement _o,
			org.xmlpull.v1.XmlSerializer serializer, String _name) {
		try {
			CT_TextUnderlineFillGroupWrapper o =
					(CT_TextUnderlineFillGroupWrapper) _o;
			serializer.startTag(
					"http://schemas.openxmlformats.org/drawingml/2006/main",
					_name);
			Iterator<OfficeElement> i = o.getMembers();
			while (i.hasNext()) {
				OfficeElement c = i.next();
				// Each child picks its own tag name through getTagName, so the wrapper supplies no
				// name for it.
				c.serialize(c, serializer, c.getTagName());
			}
			serializer
					.endTag(
							"http://schemas.openxmlformats.org/drawingml/2006/main",
							_name);
		} catch (Exception e) {
			System.err.println("CT_TextUnderlineFillGroupWrapper");
			System.err.println(e);
		}
	}
}
