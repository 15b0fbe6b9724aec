/*
 * Collects the children of a DrawingML table cell style and writes them inside one element that
 * has no attributes. The allowed children are borders, fill, a style matrix reference and 3D cell
 * settings. Children appear in the order appendMember received them, each under its own tag name.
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
public class CT_TableStyleCellStyle extends OfficeElement {

	private static final long serialVersionUID = -1;


	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement elem) {
		members.add(elem);
	}

	public boolean isValidateMember(OfficeElement elem) {
		Class<?> cls = elem.getClass();
		return 
		CT_TableCellBorderStyle.class.isAssignableFrom(cls) ||CT_FillProperties.class.isAssignableFrom(cls) ||CT_StyleMatrixReference.class.isAssignableFrom(cls) ||CT_Cell3D.class.isAssignableFrom(cls)
;
	};

	/**
	 * Any Exception, including a failed cast of __e, is printed with the class name and swallowed.
	 * serialize then returns normally even when the element was left open.
	 */
	@Override
	public void serialize(OfficeElement __e, XmlSerializer __s, String tagName) {
		try {
			CT_TableStyleCellStyle __src = (CT_TableStyleCellStyle) __e;
			__s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
			Iterator<OfficeElement> __m = __src.getMembers();
			while (__m.hasNext()) {
				OfficeElement src = __m.next();
				src.serialize(src, __s, src.getTagName());
			}
			__s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_TableStyleCellStyle");
			System.err.println(e);
		}
	}
}
