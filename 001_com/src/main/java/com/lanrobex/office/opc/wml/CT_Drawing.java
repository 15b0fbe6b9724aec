/*
 * Holds the anchored and inline drawing objects of a drawing element. appendMember stores every
 * element in the private members list, and also in the public anchor or inline list when it
 * matches that type. serialize writes only the members list, in append order, between start and
 * end tags in the main WordprocessingML namespace. The typed lists let callers reach anchors and
 * inlines by type without filtering members.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_Anchor;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_Inline;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Drawing extends OfficeElement {

	private static final long serialVersionUID = -1L;
	/**
	 * These lists are filled only by appendMember. An object added straight to one of them is not
	 * serialized, and removing one here does not remove it from members.
	 */
	public List<CT_Anchor> anchor = new ArrayList<CT_Anchor>();
	public List<CT_Inline> inline = new ArrayList<CT_Inline>();
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_Drawing() {
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement element) {
		members.add(element);
		// The anchor test comes first. An element matching neither type goes into members only, so
		// it is still written but is not listed here.
		if (CT_Anchor.class.isInstance(element)) {
			anchor.add((CT_Anchor) element);
		} else if (CT_Inline.class.isInstance(element)) {
			inline.add((CT_Inline) element);
		}
	}

	/**
	 * Checks are made on the element itself.
	 */
	public boolean isValidateMember(OfficeElement element) {
		Class<CT_Anchor> validateClass = CT_Anchor.class;
		if (validateClass.isInstance(element)) {
			return true;
		} else if (CT_Inline.class.isInstance(element)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void serialize(OfficeElement ctxt, XmlSerializer prez, String name) {
		try {
			// A ctxt of another class fails this cast; the exception is printed to System.err and
			// not rethrown.
			CT_Drawing elem = (CT_Drawing) ctxt;
			prez.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
			// Only members is walked here, so the anchor and inline lists play no part in the
			// output.
			Iterator<OfficeElement> iter = elem.getMembers();
			while (iter.hasNext()) {
				OfficeElement elem2 = iter.next();
				elem2.serialize(elem2, prez, elem2.getTagName());
			}
			prez.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		} catch (Exception e) {
			System.err.println("CT_Drawing");
			System.err.println(e);
		}
	}

}
