/*
 * Models a DrawingML table grid column with a required width string and an optional extension list
 * child. serialize writes the width attribute first, then any children.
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
public class CT_TableCol extends OfficeElement {
	public CT_TableCol() {
	}

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	/**
	 * Appends with no type check; output order is call order.
	 */
	public void appendMember(OfficeElement e) {
		this.members.add(e);
	}

	/**
	 * Only an extension list is accepted, and a null e gives false.
	 */
	public boolean isValidateMember(OfficeElement e) {
		return (CT_OfficeArtExtensionList.class.isInstance(e));
	}

	private static final long serialVersionUID = -1L;

	/**
	 * Written as given, with no parsing, so it must be set before serialize. If it is null,
	 * toString throws inside the try and the catch only prints the exception.
	 */
	@Nonnull
	public String w;

	/**
	 * Writes the start tag with w, the children under their own tag names, then the end tag.
	 * Exceptions go to standard error and are not rethrown.
	 */
	@Override
	public void serialize(OfficeElement node, XmlSerializer serializer,
			String tagName) {
		try {
			final CT_TableCol e = (CT_TableCol) node;

			final String ns = "http://schemas.openxmlformats.org/drawingml/2006/main";
			serializer.startTag(ns, tagName);

			serializer.attribute("", "w", e.w.toString());

			Iterator<OfficeElement> it = e.getMembers();
			while (it.hasNext()) {
				OfficeElement o = it.next();
				o.serialize(o, serializer, o.getTagName());
			}

			serializer.endTag(ns, tagName);
		} catch (Exception e) {
			System.err.println("CT_TableCol");
			System.err.println(e);
		}
	}
}
