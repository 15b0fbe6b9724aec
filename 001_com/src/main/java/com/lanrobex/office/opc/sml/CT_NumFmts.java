/*
 * Writes a number-format container element with no namespace. Its appended children are written in
 * insertion order, each by its own serialize. count is optional, written only when non-null, and
 * never derived from the member list. Exceptions are printed to standard error and not rethrown.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Container of {@link CT_NumFmt} number formats.
 * 
 */
@NotThreadSafe
public class CT_NumFmts extends OfficeElement {

	// _________Methods(for elements)_________

	private static final long serialVersionUID = -1L;

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Returns true if member is a {@link CT_NumFmt}.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return CT_NumFmt.class.isInstance(member);
	}

	@Override
	public void serialize(OfficeElement e, XmlSerializer serializer,
			String eleName) {

		try {
			CT_NumFmts _ele = (CT_NumFmts) e;

			// Like CT_NumFmt, this starts the tag with a null namespace, so parent and children
			// are written without a namespace.
			serializer.startTag(null, eleName);

			// format attributte
			if (_ele.count != null) {
				serializer.attribute("", "count", _ele.count.toString());
			}

			// format members
			Iterator<OfficeElement> it = _ele.getMembers();

			// If a CT_NumFmt child fails, it prints CT_NumFmt and its error and then throws
			// RuntimeException. That exception leaves this loop and is caught below, which prints
			// CT_NumFmts and the wrapped error, so one failure shows up twice on standard error
			// and is then swallowed.
			while (it.hasNext()) {
				OfficeElement _e = it.next();
				_e.serialize(_e, serializer, _e.getTagName());
			}
			serializer.endTag(null, eleName);

		} catch (Exception _e) {
			System.err.println("CT_NumFmts");
			System.err.println(_e);

		}
	}

	// _________Properties(elements)_________
	public @Nullable
	Long count;

	// _________Properties(members)_________

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

}
