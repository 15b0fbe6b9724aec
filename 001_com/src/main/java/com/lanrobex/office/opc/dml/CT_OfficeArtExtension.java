/*
 * Represents one extension entry, with a required uri attribute and child elements, and writes it
 * as a DrawingML element. Children are stored as given and written in order after the uri
 * attribute.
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
public class CT_OfficeArtExtension extends OfficeElement {

	@Nonnull
	public String uri;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		// Accepts any element, even though isValidateMember rejects every non-null member.
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		// fails on a null member like the other member checks
		member.getClass();
		// No child type is accepted, so callers that validate first never append children.
		return false;
	}

	@Override
	public void serialize(OfficeElement input, XmlSerializer serializer, String tagName) {
		try {
			CT_OfficeArtExtension element = (CT_OfficeArtExtension) input;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);

			// Written before the children because attributes must precede element content.
			serializer.attribute("", "uri", element.uri.toString());
			Iterator<OfficeElement> members = element.getMembers();
			while(members.hasNext()) {
				OfficeElement child = members.next();
				child.serialize(child, serializer, child.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_OfficeArtExtension");
			System.err.println(e);
		}
	}


	private static final long serialVersionUID = -1L;
	

}
