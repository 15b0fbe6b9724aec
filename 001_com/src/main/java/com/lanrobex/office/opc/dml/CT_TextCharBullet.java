/*
 * Holds the bullet character for a DrawingML element in the String field char2. serialize opens
 * the element in the DrawingML main namespace, writes that field under the attribute name char2,
 * writes any appended children under their own tag names, and closes the element. appendMember
 * adds any element without calling isValidateMember.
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
 * Specifies that a Character Bullet is Used
 * 
 */
@NotThreadSafe
public class CT_TextCharBullet extends OfficeElement {
	private static final long serialVersionUID = -1;
	/**
	 * char2 (Bullet Character)
	 * 
	 */
	@Nonnull
	public String char2;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement element) {

		members.add(element);

	}

	public boolean isValidateMember(OfficeElement member) {

		// A null member throws NullPointerException through getClass. Any other member returns
		// false.
		member.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement ele, XmlSerializer serializer, String tag) {

		try {

			CT_TextCharBullet object = (CT_TextCharBullet) ele;

			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);

			// The attribute name is written exactly as "char2". A null char2 throws
			// NullPointerException, which the catch prints, and the end tag is skipped.
			serializer.attribute("", "char2", object.char2.toString());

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
			System.err.println("CT_TextCharBullet");
			System.err.println(ex);
		}
	}
}
