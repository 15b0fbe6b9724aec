/*
 * Writes an element with five optional attributes, id, combine, combineBrackets, vert and
 * vertCompress, followed by any appended children. Each attribute is emitted only when its field
 * is non-null, in that fixed order. Children are then written in append order, and the end tag
 * closes the element. isValidateMember accepts no child type, but appendMember does not consult
 * it.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_EastAsianLayout extends OfficeElement {

	private static final long serialVersionUID = -1L;
	/**
	 * Null means the attribute is omitted, and the same holds for the other four fields. None of
	 * them is checked against any allowed set of values.
	 */
	@Nullable
	public String id;
	@Nullable
	public String combine;
	@Nullable
	public String combineBrackets;
	@Nullable
	public String vert;
	@Nullable
	public String vertCompress;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_EastAsianLayout() {
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement element) {
		members.add(element);
	}

	/**
	 * Returns false for every non-null element; for null, getClass throws NullPointerException.
	 */
	public boolean isValidateMember(OfficeElement element) {
		element.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement ctxt, XmlSerializer prez, String name) {
		try {
			CT_EastAsianLayout elem = (CT_EastAsianLayout) ctxt;
			prez.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
			// All five attribute writes must come before the member loop, since an XmlPull
			// serializer accepts attributes only while the start tag is open.
			if (elem.id != null)
				prez.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id", elem.id.toString());
			if (elem.combine != null)
				prez.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "combine", elem.combine.toString());
			if (elem.combineBrackets != null)
				prez.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "combineBrackets", elem.combineBrackets.toString());
			if (elem.vert != null)
				prez.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "vert", elem.vert.toString());
			if (elem.vertCompress != null)
				prez.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "vertCompress", elem.vertCompress.toString());
			// Each child serializes itself as its own context under its getTagName, in append
			// order.
			Iterator<OfficeElement> iter = elem.getMembers();
			while (iter.hasNext()) {
				OfficeElement elem2 = iter.next();
				elem2.serialize(elem2, prez, elem2.getTagName());
			}
			prez.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		} catch (Exception e) {
			System.err.println("CT_EastAsianLayout");
			System.err.println(e);
		}
	}

}
