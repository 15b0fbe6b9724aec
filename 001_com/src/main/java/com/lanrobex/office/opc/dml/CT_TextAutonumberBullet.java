/*
 * Models a DrawingML auto-numbered bullet with a required type string and a startAt integer, both
 * written as attributes on an element that accepts no child class. serialize writes the start tag,
 * then type, then startAt, then any appended members, then the end tag. Exceptions are printed and
 * not rethrown.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_TextAutonumberBullet extends OfficeElement {

	private static final long serialVersionUID = -1;

	@Nonnull
	public String type;

	/**
	 * Starts as the value IntegerFormatter.valueOf gives for "1". Integer.toString writes it in
	 * decimal, so 3 becomes "3". A null value throws after type has already been written.
	 */
	@Nullable
	public Integer startAt = ITypeFormatter.IntegerFormatter.valueOf("1");

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement elem) {
		members.add(elem);
	}

	/**
	 * Returns false for every element, so no child class qualifies. The loop in serialize still
	 * writes whatever appendMember stored.
	 */
	public boolean isValidateMember(OfficeElement elem) {
		Class<?> cls = elem.getClass();
		return 
		false
;
	};

	@Override
	public void serialize(OfficeElement __e, XmlSerializer __s, String tagName) {
		try {
			CT_TextAutonumberBullet __src = (CT_TextAutonumberBullet) __e;
			__s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
			__s.attribute("", "type", __src.type.toString());
			__s.attribute("", "startAt", __src.startAt.toString());
			Iterator<OfficeElement> __m = __src.getMembers();
			while (__m.hasNext()) {
				OfficeElement src = __m.next();
				src.serialize(src, __s, src.getTagName());
			}
			__s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_TextAutonumberBullet");
			System.err.println(e);
		}
	}
}
