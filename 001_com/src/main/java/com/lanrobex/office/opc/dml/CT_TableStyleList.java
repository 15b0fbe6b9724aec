/*
 * Models a DrawingML table style list: a required def attribute and an ordered list of table
 * styles. serialize writes def on the start tag, then each child in append order, then the end
 * tag. Exceptions are printed and not rethrown.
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
public class CT_TableStyleList extends OfficeElement {

	private static final long serialVersionUID = -1;

	/**
	 * Has no default. A null def makes toString throw right after the start tag, and the catch
	 * below only prints the exception.
	 */
	@Nonnull
	public String def;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement elem) {
		members.add(elem);
	}

	/**
	 * Only CT_TableStyle and its subclasses qualify.
	 */
	public boolean isValidateMember(OfficeElement elem) {
		Class<?> cls = elem.getClass();
		return 
		CT_TableStyle.class.isAssignableFrom(cls)
;
	};

	@Override
	public void serialize(OfficeElement __e, XmlSerializer __s, String tagName) {
		try {
			CT_TableStyleList __src = (CT_TableStyleList) __e;
			__s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
			__s.attribute("", "def", __src.def.toString());
			Iterator<OfficeElement> __m = __src.getMembers();
			while (__m.hasNext()) {
				OfficeElement src = __m.next();
				src.serialize(src, __s, src.getTagName());
			}
			__s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_TableStyleList");
			System.err.println(e);
		}
	}
}
