/*
 * Writes an element that has no attributes, only children. serialize emits the start tag in the
 * main WordprocessingML namespace, then each child appended with appendMember in append order,
 * then the end tag. appendMember does not call isValidateMember, so any appended element is
 * written out whether or not it passes that check.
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
public class CT_DocRsids extends OfficeElement {

	private static final long serialVersionUID = -1L;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_DocRsids() {
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement element) {
		members.add(element);
	}

	/**
	 * Passes the element itself to isInstance. The method returns true for a CT_LongHexNumber
	 * element and false otherwise, including for a null element.
	 */
	public boolean isValidateMember(OfficeElement element) {
		Class<CT_LongHexNumber> validateClass = CT_LongHexNumber.class;
		if (validateClass.isInstance(element)) {
			return true;
		} else if (CT_LongHexNumber.class.isInstance(element)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void serialize(OfficeElement ctxt, XmlSerializer prez, String name) {
		try {
			// A ctxt of another class fails this cast; the catch below prints the exception to
			// System.err, and the caller is not told.
			CT_DocRsids elem = (CT_DocRsids) ctxt;
			prez.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
			// Children write themselves in append order, each under the name its getTagName
			// returns.
			Iterator<OfficeElement> iter = elem.getMembers();
			while (iter.hasNext()) {
				OfficeElement elem2 = iter.next();
				elem2.serialize(elem2, prez, elem2.getTagName());
			}
			prez.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		} catch (Exception e) {
			System.err.println("CT_DocRsids");
			System.err.println(e);
		}
	}

}
