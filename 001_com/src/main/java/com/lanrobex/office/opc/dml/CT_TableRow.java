/*
 * Represents a DrawingML table row with a required h attribute and ordered children, namely cells
 * and an extension list. serialize writes the start tag, then h, then each child in insertion
 * order, then the end tag.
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
public class CT_TableRow extends OfficeElement {

	private static final long serialVersionUID = -1;

	/**
	 * Has no default and must be set before serialize. If it is null, h.toString() throws
	 * NullPointerException after the start tag is already written.
	 */
	@Nonnull
	public String h;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement elem) {
		members.add(elem);
	}

	/**
	 * Accepts CT_TableCell, CT_OfficeArtExtensionList or a subclass of either. appendMember does
	 * not call this method.
	 */
	public boolean isValidateMember(OfficeElement elem) {
		Class<?> cls = elem.getClass();
		return 
		CT_TableCell.class.isAssignableFrom(cls) ||CT_OfficeArtExtensionList.class.isAssignableFrom(cls)
;
	};

	@Override
	public void serialize(OfficeElement __e, XmlSerializer __s, String tagName) {
		try {
			CT_TableRow __src = (CT_TableRow) __e;
			__s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
			__s.attribute("", "h", __src.h.toString());
			Iterator<OfficeElement> __m = __src.getMembers();
			while (__m.hasNext()) {
				OfficeElement src = __m.next();
				src.serialize(src, __s, src.getTagName());
			}
			__s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		} catch (Exception e) {
			// Exceptions are reported on standard error and rethrown as unchecked exceptions.
			System.err.println("CT_TableRow");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
