/*
 * Writes one number-format element with numFmtId and formatCode attributes, followed by any
 * appended children. The tag is started and ended with a null namespace, so the element gets no
 * namespace of its own. A failure is printed and then rethrown wrapped in a RuntimeException, so
 * here, unlike the other element writers, the caller sees it.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * A single number format.
 * 
 */
@NotThreadSafe
public class CT_NumFmt extends OfficeElement {

	// _________Methods(for elements)_________

	private static final long serialVersionUID = -1L;

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Every non-null member gets false.
	 */
	public boolean isValidateMember(OfficeElement member) {
		// no member types are allowed; null is still rejected
		member.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement e, XmlSerializer serializer,
			String eleName) {

		try {
			CT_NumFmt _ele = (CT_NumFmt) e;

			// The null namespace passed here must be repeated in endTag, because XmlPull matches
			// the end tag against both namespace and name.
			serializer.startTag(null, eleName);
			// Neither field has an initializer. Leaving either null throws NullPointerException
			// here, which reaches the caller as a RuntimeException.
			serializer.attribute("", "numFmtId", _ele.numFmtId.toString());
			serializer.attribute("", "formatCode", _ele.formatCode.toString());

			// format members
			Iterator<OfficeElement> it = _ele.getMembers();

			while (it.hasNext()) {
				OfficeElement _e = it.next();
				_e.serialize(_e, serializer, _e.getTagName());
			}
			serializer.endTag(null, eleName);

		} catch (Exception _e) {
			System.err.println("CT_NumFmt");
			System.err.println(_e);
			// The original exception is kept as the cause of the RuntimeException.
			throw new RuntimeException(_e);

		}
	}

	// _________Properties(elements)_________

	public @Nonnull
	Long numFmtId;
	public @Nonnull
	String formatCode;

	// _________Properties(members)_________

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

}
