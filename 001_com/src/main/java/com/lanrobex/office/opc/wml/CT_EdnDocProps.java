/*
 * Writes an attribute-free element whose children are appended with appendMember and emitted in
 * append order in the main WordprocessingML namespace. isValidateMember accepts children of five
 * types: CT_EdnPos, CT_NumFmt, CT_DecimalNumber, CT_NumRestart and CT_FtnEdnSepRef, or their
 * subclasses. It checks neither order nor count, and appendMember does not call it.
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
public class CT_EdnDocProps extends OfficeElement {

	private static final long serialVersionUID = -1L;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_EdnDocProps() {
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement element) {
		members.add(element);
	}

	public boolean isValidateMember(OfficeElement element) {
		Class<CT_EdnPos> validateClass = CT_EdnPos.class;
		// getClass runs before any test, so a null element throws NullPointerException. The tests
		// run in sequence, and the first type the element is assignable to returns true.
		Class<? extends OfficeElement> elementClass = element.getClass();
		if (validateClass.isAssignableFrom(elementClass)) {
			return true;
		} else if (CT_NumFmt.class.isAssignableFrom(elementClass)) {
			return true;
		} else if (CT_DecimalNumber.class.isAssignableFrom(elementClass)) {
			return true;
		} else if (CT_NumRestart.class.isAssignableFrom(elementClass)) {
			return true;
		} else if (CT_FtnEdnSepRef.class.isAssignableFrom(elementClass)) {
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
			CT_EdnDocProps elem = (CT_EdnDocProps) ctxt;
			prez.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
			// Children come out exactly in append order, so any order between the five accepted
			// types depends on the order in which callers append them.
			Iterator<OfficeElement> iter = elem.getMembers();
			while (iter.hasNext()) {
				OfficeElement elem2 = iter.next();
				elem2.serialize(elem2, prez, elem2.getTagName());
			}
			prez.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		} catch (Exception e) {
			System.err.println("CT_EdnDocProps");
			System.err.println(e);
		}
	}

}
