/*
 * Writes an attribute-free container element whose children are written in append order between
 * its start and end tags. isValidateMember accepts CT_DocVar instances, including subclasses, but
 * appendMember never calls it, so the check is left to the caller.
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
public class CT_DocVars extends OfficeElement {

	private static final long serialVersionUID = -1L;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_DocVars() {
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement element) {
		members.add(element);
	}

	/**
	 * The check hands the element to isInstance, so the instance test is made against the
	 * element itself.
	 */
	public boolean isValidateMember(OfficeElement element) {
		// isInstance returns false for null, so a null element is rejected here rather than
		// causing an exception.
		Class<CT_DocVar> validateClass = CT_DocVar.class;
		if (validateClass.isInstance(element)) {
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
			CT_DocVars elem = (CT_DocVars) ctxt;
			prez.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
			// Children come out in the order appendMember received them, each under its own
			// getTagName.
			Iterator<OfficeElement> iter = elem.getMembers();
			while (iter.hasNext()) {
				OfficeElement elem2 = iter.next();
				elem2.serialize(elem2, prez, elem2.getTagName());
			}
			prez.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		} catch (Exception e) {
			System.err.println("CT_DocVars");
			System.err.println(e);
		}
	}

}
