/*
 * Models a DrawingML diagram colors element: two string attributes plus an ordered list of color
 * child elements, written out through an XmlPull serializer. Children are added with appendMember,
 * and serialize then writes the start tag in the diagram namespace, the attributes, each child
 * under its own tag name in insertion order, and the end tag.
 */
package com.lanrobex.office.opc.dml.diagram;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;
import com.lanrobex.office.opc.dml.CT_HslColor;
import com.lanrobex.office.opc.dml.CT_PresetColor;
import com.lanrobex.office.opc.dml.CT_SRgbColor;
import com.lanrobex.office.opc.dml.CT_ScRgbColor;
import com.lanrobex.office.opc.dml.CT_SchemeColor;
import com.lanrobex.office.opc.dml.CT_SystemColor;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Colors extends OfficeElement {

	private static final long serialVersionUID = -1L;

	/**
	 * Holds the formatter's value for "span" until replaced; serialize writes it as the meth
	 * attribute without a null check.
	 */
	@Nullable
	public String meth = ITypeFormatter.StringFormatter.valueOf("span");

	@Nullable
	public String hueDir = ITypeFormatter.StringFormatter.valueOf("cw");

	/**
	 * The LinkedList keeps insertion order, which is the order serialize writes the children in.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Returns the list's own iterator, so calling remove() on it deletes the child from this
	 * element.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Does not consult isValidateMember, so a caller that wants only color types must check before
	 * appending.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Accepts an instance or subclass instance of any of the six color classes; for null,
	 * isInstance returns false.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return CT_ScRgbColor.class.isInstance(member)
				|| CT_SRgbColor.class.isInstance(member)
				|| CT_HslColor.class.isInstance(member)
				|| CT_SystemColor.class.isInstance(member)
				|| CT_SchemeColor.class.isInstance(member)
				|| CT_PresetColor.class.isInstance(member);
	}

	/**
	 * 将内容写入流中
	 */
	@Override
	public void serialize(OfficeElement partName, XmlSerializer serializer,
			String tagName) {
		try {
			// Writes the element that is passed in, not this; an argument of another type throws
			// ClassCastException, which the catch below takes.
			CT_Colors part = (CT_Colors) partName;
			serializer
					.startTag(
							"http://schemas.openxmlformats.org/drawingml/2006/diagram",
							tagName);

			// XmlPull requires attributes to be written right after startTag and before any child,
			// so these calls must stay ahead of the member loop.
			serializer.attribute("", "meth", part.meth.toString());
			serializer.attribute("", "hueDir", part.hueDir.toString());

			Iterator<OfficeElement> iter;
			OfficeElement officeElement;
			iter = part.getMembers();
			while (iter.hasNext()) {
				officeElement = iter.next();
				officeElement.serialize(officeElement, serializer,
						officeElement.getTagName());
			}

			serializer
					.endTag(
							"http://schemas.openxmlformats.org/drawingml/2006/diagram",
							tagName);

		} catch (Exception e) {
			// The exception is printed to standard error and not rethrown, so the caller sees a
			// normal return.
			System.err.println("CT_Colors");
			System.err.println(e);
		}

	}
}
