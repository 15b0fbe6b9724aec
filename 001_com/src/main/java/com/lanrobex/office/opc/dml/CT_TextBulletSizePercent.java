/*
 * Carries a single val attribute, kept as a String and written unchanged, for a DrawingML element.
 * serialize opens the element in the DrawingML main namespace, writes val, writes any appended
 * children under their own tag names, and closes the element. appendMember accepts any element
 * without calling isValidateMember.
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
 * Bullet Size is a Percentage of the Text
 * 
 */
@NotThreadSafe
public class CT_TextBulletSizePercent extends OfficeElement {
	private static final long serialVersionUID = -1;
	/**
	 * val (Percentage of Text Size)
	 * 
	 */
	@Nonnull
	public String val;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement element) {

		members.add(element);

	}

	public boolean isValidateMember(OfficeElement member) {

		// Throws NullPointerException for a null member through getClass, and otherwise returns
		// false, because no child type is valid.
		member.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement ele, XmlSerializer serializer, String tag) {

		try {

			CT_TextBulletSizePercent object = (CT_TextBulletSizePercent) ele;

			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);

			// val has no null check. If it is unset, toString throws NullPointerException, the
			// catch prints it, and the element is left without children or an end tag.
			serializer.attribute("", "val", object.val.toString());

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
			System.err.println("CT_TextBulletSizePercent");
			System.err.println(ex);
		}
	}
}
