/*
 * Models a DrawingML element with no attributes of its own that only wraps child elements.
 * appendMember keeps the children in insertion order without any type check, and serialize writes
 * them in that order between its start and end tags.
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
public class CT_ClipboardStyleSheet extends OfficeElement {

	private static final long serialVersionUID = 0xFFFFFFFFFFFFFFFFL;
	/**
	 * Insertion order is kept because serialize walks this list from front to back.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement officeElement) {
		members.add(officeElement);
	}

	public boolean isValidateMember(OfficeElement officeElement) {
		@SuppressWarnings("unused")
		Class<? extends OfficeElement> t = officeElement.getClass();

		if ((CT_BaseStyles.class).isInstance(t)) {
			return true;
		}
		if ((CT_ColorMapping.class).isInstance(t)) {
			return true;
		}
		return false;
	}

	public void serialize(OfficeElement element, XmlSerializer xs,
			String tagName) {
		try {
			// serialize works on the element argument, not on this. Passing an object of another
			// type fails this cast, and the catch below reports the error.
			CT_ClipboardStyleSheet obj = (CT_ClipboardStyleSheet) element;
			xs.startTag("http://schemas.openxmlformats.org/drawingml/2006/main",
					tagName);

			// An empty list produces just the start and end tags with nothing between them.
			Iterator<OfficeElement> it = obj.getMembers();
			while (it.hasNext()) {
				OfficeElement e = it.next();
				e.serialize(e, xs, e.getTagName());
			}

			xs.endTag("http://schemas.openxmlformats.org/drawingml/2006/main",
					tagName);

		} catch (Exception ex) {
			// Errors are printed and not rethrown, so the caller continues as if the write had
			// succeeded.
			System.err.println("CT_ClipboardStyleSheet");
			System.err.println(ex);
		}
	}

}
