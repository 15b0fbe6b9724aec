/*
 * Wraps an ordered list of page-field children with an optional count. serialize writes count when
 * it is set, then each child under its own tag, all inside one spreadsheetml element.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_PageFields extends OfficeElement {
	private static final long serialVersionUID = -1L;

	/**
	 * Not derived from the member list; callers set it themselves, so it can differ from the
	 * number of appended children.
	 */
	@Nullable
	public Long count;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement element) {
		this.members.add(element);
	}

	public boolean isValidateMember(OfficeElement element) {
		// Subclasses of the page-field class also pass. A null element throws
		// NullPointerException.
		return CT_PageField.class.isAssignableFrom(element.getClass());
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer s, String name) {
		try {
			// count is optional and is written only when it is set.
			CT_PageFields object = (CT_PageFields) obj;
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
			{
				// count
				if (object.count != null) {
					s.attribute("", "count", object.count.toString());
				}
			}
			{
				Iterator<OfficeElement> i = object.getMembers();
				while (i.hasNext()) {
					OfficeElement v = i.next();
					v.serialize(v, s, v.getTagName());
				}
			}
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
		} catch (Exception ex) {
			System.err.println("CT_PageFields");
			System.err.println(ex);
		}
	}
}
