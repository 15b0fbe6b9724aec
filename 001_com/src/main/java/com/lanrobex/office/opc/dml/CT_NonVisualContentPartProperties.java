/*
 * Collects the children of a content part's non-visual properties and writes them as one DrawingML
 * element with an optional isComment attribute. appendMember only stores children and sets no
 * typed fields, and serialize writes the attribute before the children.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_NonVisualContentPartProperties extends OfficeElement {

	/**
	 * Specifies whether a comment is associated with this content part.
	 */
	@Nullable
	public Boolean isComment = ITypeFormatter.BooleanFormatter.valueOf("true");



	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Accepts any element without checking it; isValidateMember is the separate test for locking
	 * or extension children.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Uses isInstance, so a null member yields false rather than an exception.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return
				CT_ContentPartLocking.class.isInstance(member) ||
						CT_OfficeArtExtensionList.class.isInstance(member);
	}

	@Override
	public void serialize(OfficeElement input, XmlSerializer serializer, String tagName) {
		try {
			CT_NonVisualContentPartProperties element = (CT_NonVisualContentPartProperties) input;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);

			// Written only when set; a null value leaves the attribute out.
			if (element.isComment != null) {
				serializer.attribute("", "isComment", element.isComment.toString());
			}
			// Children come after the attribute because XmlSerializer accepts attributes only
			// before the start tag gets any content.
			Iterator<OfficeElement> members = element.getMembers();
			while(members.hasNext()) {
				OfficeElement child = members.next();
				child.serialize(child, serializer, child.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_NonVisualContentPartProperties");
			System.err.println(e);
		}
	}


	private static final long serialVersionUID = -1L;
}
