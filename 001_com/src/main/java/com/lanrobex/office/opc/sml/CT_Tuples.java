/*
 * Wraps a list of CT_Tuple children with an optional attribute c and writes them as one
 * spreadsheetml element. The attribute comes first, then each child in append order.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class CT_Tuples extends OfficeElement {
	private static final long serialVersionUID = -1L;

	@Nullable
	public Long c;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public java.util.Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	public boolean isValidateMember(OfficeElement member ) {
		java.lang.Class<CT_Tuple> clazz = CT_Tuple.class;
			// Accepts only CT_Tuple instances; appendMember does not call this check.
			return clazz.isInstance(member);

	}
	
	@Override
	public void serialize(OfficeElement element, org.xmlpull.v1.XmlSerializer	serializer, String tagName) {
		try {
			CT_Tuples elem = (CT_Tuples)element;

			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);

			// c is left out when null; c = 3L is written as c="3".
			if (elem.c != null) serializer.attribute("", "c", elem.c.toString());

			java.util.Iterator<OfficeElement> iterator = elem.getMembers();
			while (iterator.hasNext()) {
				OfficeElement child = iterator.next();
						// Each CT_Tuple or other child writes itself under its own reported tag
						// name.
						child.serialize(child, serializer, child.getTagName());

			}

			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		}catch(Exception e) {
			// Exceptions are printed and not rethrown.
			java.lang.System.err.println("CT_Tuples");
			java.lang.System.err.println(e);
		}
	}
}
