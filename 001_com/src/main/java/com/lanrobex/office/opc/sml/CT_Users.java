/*
 * Holds a list of CT_SharedUser children and an optional count attribute, and writes them as one
 * spreadsheetml element. count is not derived from the list: it is written only when a caller sets
 * it, and whatever value it holds is emitted even if it differs from the number of children.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class CT_Users extends OfficeElement {
	private static final long serialVersionUID = -1L;

	@Nullable
	public Long count;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public java.util.Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	public boolean isValidateMember(OfficeElement member ) {
		java.lang.Class<CT_SharedUser> clazz = CT_SharedUser.class;
			// Class.isInstance is false for null, so only non-null CT_SharedUser instances pass.
			return clazz.isInstance(member);

	}
	
	@Override
	public void serialize(OfficeElement element, org.xmlpull.v1.XmlSerializer	serializer, String tagName) {
		try {
			CT_Users elem = (CT_Users)element;

			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);

			if (elem.count != null) {
				serializer.attribute("", "count", elem.count.toString());
			}

			java.util.Iterator<OfficeElement> iterator = elem.getMembers();
			while (iterator.hasNext()) {
				OfficeElement child = iterator.next();
						child.serialize(child, serializer, child.getTagName());

			}

			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		}catch(Exception e) {
			// Errors are printed to standard error and swallowed.
			java.lang.System.err.println("CT_Users");
			java.lang.System.err.println(e);
		}
	}
}
