/*
 * Models a DrawingML color holder whose children are color elements of six kinds. appendMember
 * keeps every child in the ordered members list and also caches it in the field for its type, so
 * callers can reach a color directly. serialize still walks the full list. An element of any other
 * type still goes into members but sets no field.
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
public class CT_Color extends OfficeElement {

	private static final long serialVersionUID = 0xFFFFFFFFFFFFFFFFL;

	/**
	 * The output comes from this list: serialize writes it and never reads the typed fields.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Each typed field holds the last appended child of that type, or null if none has been
	 * appended.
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

		// The else-if chain sets at most one field per call. For example, appending a CT_SRgbColor
		// and then a CT_SchemeColor sets srgbClr and schemeClr and leaves two entries in members.
		// Appending a second CT_SRgbColor then replaces srgbClr, while members grows to three and
		// all three are serialized.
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
		OfficeElement t = officeElement;

		// Checks run on the element itself with isInstance, so subclasses of the six types also
		// pass.
		if ((CT_ScRgbColor.class).isInstance(t)) {
			return true;
		}
		if ((CT_SRgbColor.class).isInstance(t)) {
			return true;
		}
		if ((CT_HslColor.class).isInstance(t)) {
			return true;
		}
		if ((CT_SystemColor.class).isInstance(t)) {
			return true;
		}
		if ((CT_SchemeColor.class).isInstance(t)) {
			return true;
		}
		if ((CT_PresetColor.class).isInstance(t)) {
			return true;
		}
		return false;
	}

	public void serialize(OfficeElement element, XmlSerializer xs,
			String tagName) {
		try {
			CT_Color obj = (CT_Color) element;
			xs.startTag("http://schemas.openxmlformats.org/drawingml/2006/main",
					tagName);

			// Only child elements are written, since this element has no attributes.
			Iterator<OfficeElement> it = obj.getMembers();
			while (it.hasNext()) {
				OfficeElement e = it.next();
				e.serialize(e, xs, e.getTagName());
			}

			xs.endTag("http://schemas.openxmlformats.org/drawingml/2006/main",
					tagName);

		} catch (Exception ex) {
			// The error is printed and swallowed, so a failed child write does not stop the
			// caller.
			System.err.println("CT_Color");
			System.err.println(ex);
		}
	}

}
