/*
 * Represents an alternative-content chunk that holds child elements and an optional relationship
 * id. appendMember stores every child in order and also keeps the most recent CT_AltChunkPr in
 * altChunkPr. That field therefore points into the same list rather than holding a separate child,
 * and serialize writes only the list.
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
public class CT_AltChunk extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members;

	public CT_AltChunkPr altChunkPr;

	@Nullable
	public String id;

	public CT_AltChunk() {
		super();
		this.members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		this.members.add(member);

		// If more than one CT_AltChunkPr is appended, altChunkPr refers to the last one, while all
		// of them stay in members and are all serialized.
		if (CT_AltChunkPr.class.isInstance(member)) {
			this.altChunkPr = (CT_AltChunkPr) member;
		}

	}

	public boolean isValidateMember(OfficeElement member) {
		return CT_AltChunkPr.class.isInstance(member);
	}

	@Override
	public void serialize(OfficeElement o, XmlSerializer s, String tagName) {
		try {
			CT_AltChunk element = (CT_AltChunk) o;
			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
			if (element.id != null) {
				// The id attribute goes in the relationships namespace rather than the main one,
				// and is left out when id is null.
				s.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id",
						element.id.toString());
			}
			Iterator<OfficeElement> i = element.getMembers();
			while (i.hasNext()) {
				OfficeElement elem = i.next();
				elem.serialize(elem, s, elem.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);

		} catch (Exception e) {
			System.err.println("CT_AltChunk");
			System.err.println(e);
		}
	}
}
