/*
 * Represents a video file reference as a DrawingML element with a required link and an optional
 * contentType. serialize writes the link in the relationships namespace, writes contentType only
 * when it is set, and then writes any appended extension-list children in insertion order.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class CT_VideoFile extends OfficeElement {
	private static final long serialVersionUID = -1L;
	/**
	 * link has no default and is written on every serialize call, so it must be set before
	 * serializing.
	 */
	public @Nonnull
	String link;

	public @Nullable
	String contentType;
	@Nonnull
	private java.util.List<OfficeElement> members = new java.util.LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement element) {
		members.add(element);
	}

	public boolean isValidateMember(OfficeElement element) {
	Class<? extends OfficeElement> clazz =
			element.getClass();
		// Only extension lists and their subclasses are accepted; every other element returns
		// false.
		if (CT_OfficeArtExtensionList.class.isAssignableFrom(clazz)) return true;
		
		return false;
	}

	public void serialize(OfficeElement _o,
			org.xmlpull.v1.XmlSerializer serializer, String _name) {
		try {
			CT_VideoFile o = (CT_VideoFile) _o;
			serializer.startTag(
					"http://schemas.openxmlformats.org/drawingml/2006/main",
					_name);
			// link is written in the relationships namespace rather than the empty one used for
			// contentType, so the serializer qualifies it by that namespace.
			serializer.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships","link",
					o.link.toString());
			// contentType is marked Nullable and is written only when it is set.
			if (o.contentType != null)
				serializer.attribute("", "contentType",
						o.contentType.toString());
			Iterator<OfficeElement> i = o.getMembers();
			while (i.hasNext()) {
				OfficeElement c = i.next();
				c.serialize(c, serializer, c.getTagName());
			}
			serializer
					.endTag(
							"http://schemas.openxmlformats.org/drawingml/2006/main",
							_name);
		} catch (Exception e) {
			System.err.println("CT_VideoFile");
			System.err.println(e);
		}
	}
}
