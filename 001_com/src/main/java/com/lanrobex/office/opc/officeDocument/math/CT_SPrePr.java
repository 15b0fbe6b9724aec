/*
 * Keeps an ordered list of child elements and writes them inside one math-namespace tag named by
 * the caller. isValidateMember allows only CT_CtrlPr children, but appendMember stores any
 * element, so the check is up to the caller.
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
public class CT_SPrePr extends OfficeElement {

	private static final long serialVersionUID = -1;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement e) {
		members.add(e);
	}

	public boolean isValidateMember(OfficeElement e) {

		return CT_CtrlPr.class.isInstance(e);

	}

	@Override
	public void serialize(OfficeElement elem, XmlSerializer xmlSerializer, String tagName) {
		try {
			// If elem is not a CT_SPrePr, the cast throws before startTag, the catch prints this
			// class name and the exception, and no output is written for it.
			CT_SPrePr sPrePr = (CT_SPrePr) elem;

			xmlSerializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);
			{
				Iterator<OfficeElement> iterator = sPrePr.getMembers();
				while (iterator.hasNext()) {
					OfficeElement e = iterator.next();
					e.serialize(e, xmlSerializer, e.getTagName());
				}
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);
		} catch (Exception e) {
			System.err.println("CT_SPrePr");
			System.err.println(e);
		}
	}
}
