/*
 * Models a DrawingML color replace effect whose children are color elements of six kinds.
 * appendMember keeps every child in the ordered members list and also caches it in the field for
 * its type, and isValidateMember accepts exactly those six types. serialize writes no attributes,
 * only the children in insertion order.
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
public class CT_ColorReplaceEffect extends OfficeElement {

	private static final long serialVersionUID = 0xFFFFFFFFFFFFFFFFL;

	/**
	 * This list alone decides the output. The typed fields below are shortcuts for callers.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Each field holds the last appended child of its type, or null. serialize never reads them.
	 */
	public CT_ScRgbColor scrgbClr;
	public CT_SRgbColor srgbClr;
	public CT_HslColor hslClr;
	public CT_SystemColor sysClr;
	public CT_SchemeColor schemeClr;
	public CT_PresetColor prstClr;

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement officeElement) {
		members.add(officeElement);

		// Only the first matching branch runs, so each call sets at most one field. For example,
		// appending a CT_HslColor and then a CT_PresetColor fills hslClr and prstClr, members
		// holds two entries, and both are written. Appending an element of any other type stores
		// it in members and sets no field.
		if ((CT_ScRgbColor.class).isInstance(officeElement)) {
			scrgbClr = (CT_ScRgbColor) officeElement;
		}

		else if ((CT_SRgbColor.class.isInstance(officeElement))) {
			srgbClr = (CT_SRgbColor) officeElement;
		}

		else if (CT_HslColor.class.isInstance(officeElement)) {
			hslClr = (CT_HslColor) officeElement;
		}

		else if (CT_SystemColor.class.isInstance(officeElement)) {
			sysClr = (CT_SystemColor) officeElement;
		}

		else if (CT_SchemeColor.class.isInstance(officeElement)) {
			schemeClr = (CT_SchemeColor) officeElement;
		}

		else if (CT_PresetColor.class.isInstance(officeElement)) {
			prstClr = (CT_PresetColor) officeElement;
		}
	}

	public boolean isValidateMember(OfficeElement officeElement) {
		@SuppressWarnings("unused")
		Class<? extends OfficeElement> t = officeElement.getClass();

		// Checks run on the element itself with isInstance, so subclasses of the six types also
		// pass.
		if ((CT_ScRgbColor.class).isInstance(officeElement)) {
			return true;
		}
		if ((CT_SRgbColor.class).isInstance(officeElement)) {
			return true;
		}
		if ((CT_HslColor.class).isInstance(officeElement)) {
			return true;
		}
		if ((CT_SystemColor.class).isInstance(officeElement)) {
			return true;
		}
		if ((CT_SchemeColor.class).isInstance(officeElement)) {
			return true;
		}
		if ((CT_PresetColor.class).isInstance(officeElement)) {
			return true;
		}
		return false;
	}

	public void serialize(OfficeElement element, XmlSerializer xs,
			String tagName) {
		try {
			// Works on the element argument, so an element of another type fails here and is
			// reported by the catch.
			CT_ColorReplaceEffect obj = (CT_ColorReplaceEffect) element;
			xs.startTag("http://schemas.openxmlformats.org/drawingml/2006/main",
					tagName);

			Iterator<OfficeElement> it = obj.getMembers();
			while (it.hasNext()) {
				OfficeElement e = it.next();
				// Each child is written under its own getTagName, so a color's tag comes from that
				// child and not from this effect.
				e.serialize(e, xs, e.getTagName());
			}

			xs.endTag("http://schemas.openxmlformats.org/drawingml/2006/main",
					tagName);

		} catch (Exception ex) {
			// The error is printed under the class name and not rethrown.
			System.err.println("CT_ColorReplaceEffect");
			System.err.println(ex);
		}
	}

}
