/*
 * Stores a picture's non-visual properties, meaning its locking and extension children plus an
 * optional preferRelativeResize attribute, and writes them as XML. appendMember keeps every child
 * in order and sets picLocks or extLst for the matching type. serialize writes the attribute, then
 * each child under its own tag name.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_NonVisualPictureProperties extends OfficeElement {
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	public CT_PictureLocking picLocks;
	public CT_OfficeArtExtensionList extLst;

	/**
	 * The preferRelativeResize attribute specifies whether the graphic frame should prefer an amount proportional to
	 * the original picture size when scaling the picture.
	 */
	@Nullable
	public String preferRelativeResize;

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		// A repeated locking or extension child replaces the field but stays in members, so both
		// are written.
		members.add(member);
		if (CT_PictureLocking.class.isInstance(member)) {
			picLocks = (CT_PictureLocking) member;
		} else if (CT_OfficeArtExtensionList.class.isInstance(member)) {
			extLst = (CT_OfficeArtExtensionList) member;
		}
	}

	public boolean isValidateMember(OfficeElement member) {
		// Calls getClass(), so a null member throws NullPointerException; subclasses of the
		// allowed types pass.
		Class<? extends OfficeElement> me = member.getClass();
		return
				CT_PictureLocking.class.isAssignableFrom(me) ||
						CT_OfficeArtExtensionList.class.isAssignableFrom(me);
	}

	@Override
	public void serialize(OfficeElement input, XmlSerializer serializer, String tagName) {
		try {
			CT_NonVisualPictureProperties element = (CT_NonVisualPictureProperties) input;
			// Uses an empty namespace, unlike the DrawingML namespace the neighbouring shape
			// classes pass.
			serializer.startTag("", tagName);

			// The attribute has to come before the children, because XmlSerializer rejects
			// attributes once content has started.
			if (element.preferRelativeResize != null) {
				serializer.attribute("", "preferRelativeResize", element.preferRelativeResize.toString());
			}
			Iterator<OfficeElement> members = element.getMembers();
			while(members.hasNext()) {
				OfficeElement child = members.next();
				child.serialize(child, serializer, child.getTagName());
			}

			serializer.endTag("", tagName);
		} catch (Exception e) {
			System.err.println("CT_NonVisualPictureProperties");
			System.err.println(e);
		}
	}


	private static final long serialVersionUID = -1L;
}
