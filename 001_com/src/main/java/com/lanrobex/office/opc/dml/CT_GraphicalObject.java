/*
 * Models a graphic object wrapper whose children are graphic-data elements, written back out as
 * XML. appendMember records each child in an ordered list and points graphicData at the latest
 * graphic-data child. serialize writes only the start and end tags, with no attributes, around the
 * children.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_GraphicalObject extends OfficeElement {
	private static final long serialVersionUID = -1;

	public CT_GraphicalObjectData graphicData;

	@Nonnull
	private List<OfficeElement> members;

	public CT_GraphicalObject() {
		this.members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		this.members.add(member);

		// members keeps every child. With two graphic-data children, graphicData names the second
		// one, while both are serialized in order.
		if (CT_GraphicalObjectData.class.isInstance(member)) {
			this.graphicData = (CT_GraphicalObjectData) member;
		}
	}

	public boolean isValidateMember(OfficeElement member) {
		if (CT_GraphicalObjectData.class.isInstance(member)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String tagname) {
		try {
			CT_GraphicalObject e = (CT_GraphicalObject) element;
			serializer.startTag(
					"http://schemas.openxmlformats.org/drawingml/2006/main",
					tagname);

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
			// The exception is only printed with the class name, and any tags already written stay
			// in place.
			System.err.println("CT_GraphicalObject");
			System.err.println(ex);
		}
	}
}
