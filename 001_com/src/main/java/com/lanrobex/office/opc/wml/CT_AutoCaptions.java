/*
 * Represents a container of automatic-caption entries with no attributes of its own.
 * isValidateMember accepts only CT_AutoCaption children, but appendMember does not call it and
 * stores whatever it receives. serialize wraps the children in one main-namespace element, in the
 * order they were appended.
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
public class CT_AutoCaptions extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members;

	public CT_AutoCaptions() {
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
		return CT_AutoCaption.class.isInstance(member);
	}

	@Override
	public void serialize(OfficeElement o, XmlSerializer s, String tagName) {
		try {
			CT_AutoCaptions element = (CT_AutoCaptions) o;
			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);

			// An empty container still writes a start tag and an end tag with nothing between
			// them.
			Iterator<OfficeElement> i = element.getMembers();
			while (i.hasNext()) {
				OfficeElement elem = i.next();
				elem.serialize(elem, s, elem.getTagName());
			}

			s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);

		} catch (Exception e) {
			System.err.println("CT_AutoCaptions");
			System.err.println(e);
		}
	}
}
