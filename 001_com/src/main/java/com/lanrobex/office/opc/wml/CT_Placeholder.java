/*
 * Models a placeholder element whose children are kept in insertion order and written, each under
 * its own tag name, between the start and end tags. Exceptions are printed to stderr and not
 * rethrown.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Permanent Non-Text Content Placeholder
 * 
 * 
 */
@NotThreadSafe
public class CT_Placeholder extends OfficeElement {

	private static final long serialVersionUID = -1L;

	public CT_String docPart;

	@Nonnull
	private List<OfficeElement> members;

	public CT_Placeholder() {

		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
		// docPart points at the most recently appended CT_String. It is not written on its own
		// during serialize, because it is already in members and is written there.
		if (CT_String.class.isInstance(member))
			this.docPart = (CT_String) member;
	}

	public boolean isValidateMember(OfficeElement member) {

		// Only CT_String children pass this check; appendMember accepts any element without
		// calling it.
		return CT_String.class.isInstance(member);
	}

	@Override
	public void serialize(final OfficeElement x, final XmlSerializer s, final String n) {

		try {
			final CT_Placeholder e = (CT_Placeholder) x;
			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", n);
			Iterator<OfficeElement> iter = e.getMembers();
			while (iter.hasNext()) {
				OfficeElement next = iter.next();
				next.serialize(next, s, next.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", n);
		} catch (Exception e) {
			System.err.println("CT_Placeholder");
			System.err.println(e);
		}
	}

}
