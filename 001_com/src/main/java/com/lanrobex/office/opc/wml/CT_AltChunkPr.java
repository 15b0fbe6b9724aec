/*
 * Represents the properties element of an alternative-content chunk, holding ordered child
 * elements and a shortcut to an on/off child. appendMember keeps every child and records the
 * latest CT_OnOff in matchSrc. serialize writes the start tag, the children in append order and
 * the end tag, with no attributes.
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
public class CT_AltChunkPr extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members;

	public CT_OnOff matchSrc;

	public CT_AltChunkPr() {
		super();
		this.members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		this.members.add(member);

		if (CT_OnOff.class.isInstance(member)) {
			this.matchSrc = (CT_OnOff) member;
		}

	}

	public boolean isValidateMember(OfficeElement member) {
		return CT_OnOff.class.isInstance(member.getClass());
	}

	@Override
	public void serialize(OfficeElement o, XmlSerializer s, String tagName) {
		try {
			CT_AltChunkPr element = (CT_AltChunkPr) o;
			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);

			Iterator<OfficeElement> i = element.getMembers();
			while (i.hasNext()) {
				OfficeElement elem = i.next();
				elem.serialize(elem, s, elem.getTagName());
			}

			s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);

		} catch (Exception e) {
			System.err.println("CT_AltChunkPr");
			System.err.println(e);
		}
	}
}
