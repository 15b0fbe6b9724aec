/*
 * Holds a list of extension entries and writes them as one DrawingML element. appendMember stores
 * every child in members and also adds each CT_OfficeArtExtension to the public ext list.
 * serialize walks members only, so ext gives typed read access but editing it does not change the
 * output.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_OfficeArtExtensionList extends OfficeElement {

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Holds only the extension children, in the order they were appended; duplicates are kept.
	 */
	public List<CT_OfficeArtExtension> ext = new ArrayList<CT_OfficeArtExtension>();
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
		if (CT_OfficeArtExtension.class.isInstance(member)) {
			ext.add((CT_OfficeArtExtension) member);
		}
	}

	public boolean isValidateMember(OfficeElement member) {
		// A null member throws NullPointerException through getClass(); subclasses of
		// CT_OfficeArtExtension pass.
		Class<? extends OfficeElement> me = member.getClass();
		return
				CT_OfficeArtExtension.class.isAssignableFrom(me);
	}

	@Override
	public void serialize(OfficeElement input, XmlSerializer serializer, String tagName) {
		try {
			CT_OfficeArtExtensionList element = (CT_OfficeArtExtensionList) input;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);

			Iterator<OfficeElement> members = element.getMembers();
			while(members.hasNext()) {
				OfficeElement child = members.next();
				child.serialize(child, serializer, child.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_OfficeArtExtensionList");
			System.err.println(e);
		}
	}


	private static final long serialVersionUID = -1L;
}
