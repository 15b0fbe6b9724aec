/*
 * Collects child elements and serializes them, in append order, inside one math-namespace tag.
 * Nothing is stored outside the members list, so getMembers is the only view of the content and
 * its order is exactly the order of appendMember calls.
 */
package com.lanrobex.office.opc.officeDocument.math;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_PhantPr extends OfficeElement {

	private static final long serialVersionUID = -1;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<>();

	/**
	 * Returns a live iterator; its remove call deletes from members, so later serialization omits
	 * the removed child.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement e) {
		members.add(e);
	}

	public boolean isValidateMember(OfficeElement e) {

		return CT_OnOff.class.isInstance(e.getClass()) ||
				CT_OnOff.class.isInstance(e.getClass()) ||
				CT_OnOff.class.isInstance(e.getClass()) ||
				CT_OnOff.class.isInstance(e.getClass()) ||
				CT_OnOff.class.isInstance(e.getClass()) ||
				CT_CtrlPr.class.isInstance(e.getClass());

	}

	@Override
	public void serialize(OfficeElement elem, XmlSerializer xmlSerializer, String tagName) {
		try {
			CT_PhantPr phantPr = (CT_PhantPr) elem;

			xmlSerializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);
			{
				Iterator<OfficeElement> iterator = phantPr.getMembers();
				while (iterator.hasNext()) {
					OfficeElement e = iterator.next();
					e.serialize(e, xmlSerializer, e.getTagName());
				}
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);
		} catch (Exception e) {
			// Any exception is reported only as these two stderr lines; the method then returns
			// normally and the end tag is not written.
			System.err.println("CT_PhantPr");
			System.err.println(e);
		}
	}
}
