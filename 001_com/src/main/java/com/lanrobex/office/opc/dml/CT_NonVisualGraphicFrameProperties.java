/*
 * Keeps the non-visual children of a graphic frame and writes them as one DrawingML element.
 * appendMember stores each child in order and points graphicFrameLocks or extLst at the matching
 * one, and serialize writes the stored children under their own tag names between the start and
 * end tags.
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
public class CT_NonVisualGraphicFrameProperties extends OfficeElement {
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	public CT_GraphicalObjectFrameLocking graphicFrameLocks;
	public CT_OfficeArtExtensionList extLst;

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		// Any element is stored, even one that fails isValidateMember; duplicates stay in the list
		// while the field keeps the latest.
		members.add(member);
		if (CT_GraphicalObjectFrameLocking.class.isInstance(member)) {
			graphicFrameLocks = (CT_GraphicalObjectFrameLocking) member;
		} else if (CT_OfficeArtExtensionList.class.isInstance(member)) {
			extLst = (CT_OfficeArtExtensionList) member;
		}
	}

	public boolean isValidateMember(OfficeElement member) {
		// A null member throws NullPointerException through getClass(), and subclasses of either
		// allowed type pass.
		Class<? extends OfficeElement> me = member.getClass();
		return
				CT_GraphicalObjectFrameLocking.class.isAssignableFrom(me) ||
						CT_OfficeArtExtensionList.class.isAssignableFrom(me);
	}

	@Override
	public void serialize(OfficeElement input, XmlSerializer serializer, String tagName) {
		try {
			CT_NonVisualGraphicFrameProperties element = (CT_NonVisualGraphicFrameProperties) input;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);

			Iterator<OfficeElement> members = element.getMembers();
			while(members.hasNext()) {
				OfficeElement child = members.next();
				child.serialize(child, serializer, child.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_NonVisualGraphicFrameProperties");
			System.err.println(e);
		}
	}


	private static final long serialVersionUID = -1L;
}
