/*
 * Holds a required flag v, four optional attributes and ordered child elements. serialize writes
 * them as one spreadsheetml-namespaced element: start tag, v, whichever optional attributes are
 * set, each child under its own tag name, then the end tag. Exceptions are caught and printed with
 * the class name.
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

/**
 * Boolean value element. The optional attributes are written only when set.
 */
@NotThreadSafe
public class CT_Boolean extends OfficeElement {

	private static final long serialVersionUID = -1L;

	/**
	 * v has no initial value, so a new instance carries null here until the caller assigns it.
	 */
	@Nonnull
	public java.lang.Boolean v;

	@Nullable
	public java.lang.Boolean u;

	@Nullable
	public java.lang.Boolean f;

	@Nullable
	public java.lang.String c;

	@Nullable
	public java.lang.Long cp;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement obj) {
		members.add(obj);
	}

	public boolean isValidateMember(OfficeElement obj) {
		// True only for CT_X instances, including subclasses; null gives false.
		return CT_X.class.isInstance(obj);
	}

	@Override
	public void serialize(OfficeElement o, XmlSerializer serializer, String tag) {
		try {
			CT_Boolean obj = (CT_Boolean) o;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
			// The field v must be non-null; u, f, c and cp are written only when set.
			serializer.attribute("", "v", obj.v.toString());
			// Booleans here go through Boolean.toString, so a true u is written as "true", not "1"
			// as in CT_BookView.
			if (obj.u != null) {
				serializer.attribute("", "u", obj.u.toString());
			}
			if (obj.f != null) {
				serializer.attribute("", "f", obj.f.toString());
			}
			if (obj.c != null) {
				serializer.attribute("", "c", obj.c.toString());
			}
			if (obj.cp != null) {
				// cp is written in decimal; a cp of 3 becomes cp="3".
				serializer.attribute("", "cp", obj.cp.toString());
			}
			Iterator<OfficeElement> iter;
			OfficeElement oe;
			for (iter = obj.getMembers(); iter.hasNext();) {
				oe = iter.next();
				oe.serialize(oe, serializer, oe.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
		} catch (Exception e) {
			System.err.println("CT_Boolean");
			System.err.println(e);
		}
	}

}
