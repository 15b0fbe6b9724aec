/*
 * Represents an element that carries a name/value pair with an optional uri, all written as
 * attributes in the main namespace. Appended children are serialized after the attributes,
 * although isValidateMember accepts none of them.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Attr extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members;

	@Nullable
	public String uri;
	@Nonnull
	public String name;
	@Nonnull
	public String val;

	public CT_Attr() {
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
		// getClass never returns null, so both branches compare to false and the result is false
		// for any non-null member. A null member throws NullPointerException.
		return member.getClass() == null ? false : member.getClass() == null;
	}

	@Override
	public void serialize(OfficeElement o, XmlSerializer s, String tagName) {
		try {
			CT_Attr element = (CT_Attr) o;
			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);

			// uri is written only when it is set, but name and val are required. If either is
			// null, toString throws inside the try after the start tag and any uri attribute have
			// already been written.
			if (element.uri != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "uri",
						element.uri.toString());
			}
			s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "name",
					element.name.toString());
			s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val",
					element.val.toString());

			Iterator<OfficeElement> i = element.getMembers();
			while (i.hasNext()) {
				OfficeElement elem = i.next();
				elem.serialize(elem, s, elem.getTagName());
			}

			s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);

		} catch (Exception e) {
			System.err.println("CT_Attr");
			System.err.println(e);
		}
	}
}
