/*
 * Represents one automatic-caption entry with a required name and caption. It is serialized as a
 * main-namespace element with both values as attributes, followed by any appended children. Like
 * CT_Base64Binary, and unlike the other element classes here, its serialize rethrows failures
 * wrapped in RuntimeException after printing them.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_AutoCaption extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members;

	@Nonnull
	public String name;
	@Nonnull
	public String caption;

	public CT_AutoCaption() {
		super();
		this.members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		this.members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		// Returns false for every non-null member, because getClass is never null, so no child
		// type is accepted.
		return member.getClass() == null ? false : member.getClass() == null;
	}

	@Override
	public void serialize(OfficeElement o, XmlSerializer s, String tagName) {
		try {
			CT_AutoCaption element = (CT_AutoCaption) o;
			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);

			// name and caption must be set before serialize. If either is null, toString throws
			// and the exception reaches the caller as a RuntimeException.
			s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "name",
					element.name.toString());
			s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "caption",
					element.caption.toString());

			Iterator<OfficeElement> i = element.getMembers();
			while (i.hasNext()) {
				OfficeElement elem = i.next();
				elem.serialize(elem, s, elem.getTagName());
			}

			s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);

		} catch (Exception e) {
			// Errors are printed and rethrown, so the caller knows the output is incomplete.
			System.err.println("CT_AutoCaption");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
