/*
 * Holds the ordered children of a DrawingML table part style and writes them inside one element
 * that has no attributes. appendMember keeps children in insertion order, getMembers hands them
 * out in that order, and serialize opens a tag in the DrawingML main namespace, lets each child
 * write itself under its own tag name, then closes the tag.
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
public class CT_TablePartStyle extends OfficeElement {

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
		CT_TableStyleTextStyle.class.isAssignableFrom(cls) ||CT_TableStyleCellStyle.class.isAssignableFrom(cls)
;
	};

	/**
	 * Any Exception, including a ClassCastException when __e is not a CT_TablePartStyle, is
	 * printed to standard error and not rethrown, so serialize returns normally even if the start
	 * tag was left open.
	 */
	@Override
	public void serialize(OfficeElement __e, XmlSerializer __s, String tagName) {
		try {
			CT_TablePartStyle __src = (CT_TablePartStyle) __e;
			__s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
			Iterator<OfficeElement> __m = __src.getMembers();
			while (__m.hasNext()) {
				OfficeElement src = __m.next();
				src.serialize(src, __s, src.getTagName());
			}
			__s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_TablePartStyle");
			System.err.println(e);
		}
	}
}
