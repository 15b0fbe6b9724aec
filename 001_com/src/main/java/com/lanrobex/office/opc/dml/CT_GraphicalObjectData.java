/*
 * Models graphic data as a required uri attribute plus picture children, and writes it back out as
 * XML. appendMember stores every child in order and points pic at the latest picture. serialize
 * writes uri, then writes each child under the tag name that child reports.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.picture.CT_Picture;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_GraphicalObjectData extends OfficeElement {
	private static final long serialVersionUID = -1;

	@Nonnull
	public String uri;

	/**
	 * Filled only by appendMember. Assigning it directly does not add it to members, so such a
	 * picture would not be serialized.
	 */
	public CT_Picture pic;

	@Nonnull
	private List<OfficeElement> members;

	public CT_GraphicalObjectData() {
		this.members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		this.members.add(member);

		if (CT_Picture.class.isInstance(member)) {
			this.pic = (CT_Picture) member;
		}
	}

	public boolean isValidateMember(OfficeElement member) {
		if (CT_Picture.class.isInstance(member)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String tagname) {
		try {
			CT_GraphicalObjectData e = (CT_GraphicalObjectData) element;
			// uri is written with no null check. A null uri throws right after this start tag, and
			// the catch below returns without writing the end tag.
			serializer.startTag(
					"http://schemas.openxmlformats.org/drawingml/2006/main",
					tagname);

			// attribute
			serializer.attribute("", "uri", e.uri.toString());

			// element
			Iterator<OfficeElement> it = e.getMembers();
			while (it.hasNext()) {
				OfficeElement el = it.next();
				el.serialize(el, serializer, el.getTagName());
			}

			serializer.endTag(
					"http://schemas.openxmlformats.org/drawingml/2006/main",
					tagname);
		} catch (Exception ex) {
			System.err.println("CT_GraphicalObjectData");
			System.err.println(ex);
		}
	}
}
