/*
 * Represents a DrawingML element without attributes. serialize writes a start tag in the DrawingML
 * main namespace using the caller's tag, then each appended child under that child's own tag name,
 * then the end tag. The member list keeps append order, and appendMember never consults
 * isValidateMember.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Follow Text Size
 * 
 */
@NotThreadSafe
public class CT_TextBulletSizeFollowText extends OfficeElement {
	private static final long serialVersionUID = -1;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement element) {

		members.add(element);

	}

	public boolean isValidateMember(OfficeElement member) {

		// The getClass call makes a null member throw NullPointerException. Any other member gets
		// false, since this element accepts no child types.
		member.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement ele, XmlSerializer serializer, String tag) {

		try {

			CT_TextBulletSizeFollowText object = (CT_TextBulletSizeFollowText) ele;

			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);

			{

				Iterator<OfficeElement> iter = object.getMembers();

				while (iter.hasNext()) {

					OfficeElement element = iter.next();
					element.serialize(element, serializer, element.getTagName());
				}
			}

			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
		}

		catch (Exception ex) {
			System.err.println("CT_TextBulletSizeFollowText");
			System.err.println(ex);
		}
	}
}
