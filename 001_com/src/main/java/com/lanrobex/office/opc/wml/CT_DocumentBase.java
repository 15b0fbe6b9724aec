/*
 * Writes an attribute-free element whose children are appended with appendMember and emitted in
 * append order. isValidateMember accepts only CT_Background or a subclass, but appendMember adds
 * any element without checking it.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_DocumentBase extends OfficeElement {

	private static final long serialVersionUID = -1L;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_DocumentBase() {
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement element) {
		members.add(element);
	}

	public boolean isValidateMember(OfficeElement element) {
		Class<CT_Background> validateClass = CT_Background.class;
		// getClass is called first, so a null element throws NullPointerException rather than
		// returning false.
		Class<? extends OfficeElement> elementClass = element.getClass();
		if (validateClass.isAssignableFrom(elementClass)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void serialize(OfficeElement ctxt, XmlSerializer prez, String name) {
		try {
			// A ctxt of another class fails this cast; the catch prints the error and returns
			// normally.
			CT_DocumentBase elem = (CT_DocumentBase) ctxt;
			prez.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
			// Children are written in append order, each under its own getTagName.
			Iterator<OfficeElement> iter = elem.getMembers();
			while (iter.hasNext()) {
				OfficeElement elem2 = iter.next();
				elem2.serialize(elem2, prez, elem2.getTagName());
			}
			prez.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		} catch (Exception e) {
			System.err.println("CT_DocumentBase");
			System.err.println(e);
		}
	}

}
