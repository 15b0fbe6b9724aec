/*
 * Represents an element whose single required val attribute holds a base64 string, stored and
 * written exactly as given with no encoding or decoding here. serialize writes val and then any
 * appended children. It rethrows failures as RuntimeException after printing them.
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
public class CT_Base64Binary extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members;

	/**
	 * The constructor leaves this null, but serialize requires it. A null value throws
	 * NullPointerException, which reaches the caller wrapped in a RuntimeException.
	 */
	@Nonnull
	public String val;

	public CT_Base64Binary() {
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
		// The result is false for any non-null member because getClass never returns null.
		return member.getClass() == null ? false : member.getClass() == null;
	}

	@Override
	public void serialize(OfficeElement o, XmlSerializer s, String tagName) {
		try {
			CT_Base64Binary element = (CT_Base64Binary) o;
			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);

			s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val",
					element.val.toString());

			Iterator<OfficeElement> i = element.getMembers();
			while (i.hasNext()) {
				OfficeElement elem = i.next();
				elem.serialize(elem, s, elem.getTagName());
			}

			s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);

		} catch (Exception e) {
			// The error is printed with the class name and then passed to the caller.
			System.err.println("CT_Base64Binary");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
