/*
 * Models a DrawingML element with no attributes that holds an ordered list of child elements and
 * writes them inside its own tag. appendMember adds without filtering or caching, so the members
 * list alone decides what is written and in what order.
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
public class CT_ColorMRU extends OfficeElement {

	private static final long serialVersionUID = 0xFFFFFFFFFFFFFFFFL;
	/**
	 * Kept in insertion order because serialize walks it from front to back.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement officeElement) {
		// Appends with no type check, and there are no typed fields to update.
		members.add(officeElement);
	}

	public boolean isValidateMember(OfficeElement officeElement) {
		@SuppressWarnings("unused")
		Class<? extends OfficeElement> t = officeElement.getClass();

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
			// Works on the element argument, so a different element type fails here and is
			// reported by the catch.
			CT_ColorMRU obj = (CT_ColorMRU) element;
			xs.startTag("http://schemas.openxmlformats.org/drawingml/2006/main",
					tagName);

			Iterator<OfficeElement> it = obj.getMembers();
			while (it.hasNext()) {
				OfficeElement e = it.next();
				// Each child is written under its own getTagName, not under the tagName passed in
				// here.
				e.serialize(e, xs, e.getTagName());
			}

			xs.endTag("http://schemas.openxmlformats.org/drawingml/2006/main",
					tagName);

		} catch (Exception ex) {
			// Errors are printed and not rethrown.
			System.err.println("CT_ColorMRU");
			System.err.println(ex);
		}
	}

}
