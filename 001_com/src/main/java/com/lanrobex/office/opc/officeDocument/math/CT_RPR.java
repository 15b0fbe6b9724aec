/*
 * Holds child elements and writes them, in the order they were appended, inside one math-namespace
 * tag. isValidateMember lists the allowed child types, but appendMember never consults it, so a
 * caller that wants only those types must check before appending.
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
public class CT_RPR extends OfficeElement {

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

		// A null argument returns false, since isInstance(null) is false for every class; a
		// subclass of a listed type returns true.
		return CT_OnOff.class.isInstance(e) ||
				CT_OnOff.class.isInstance(e) ||
				CT_Script.class.isInstance(e) ||
				CT_Style.class.isInstance(e) ||
				CT_ManualBreak.class.isInstance(e) ||
				CT_OnOff.class.isInstance(e);

	}

	@Override
	public void serialize(OfficeElement elem, XmlSerializer xmlSerializer, String tagName) {
		try {
			CT_RPR rPr = (CT_RPR) elem;

			xmlSerializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);
			{
				Iterator<OfficeElement> iterator = rPr.getMembers();
				while (iterator.hasNext()) {
					OfficeElement e = iterator.next();
					e.serialize(e, xmlSerializer, e.getTagName());
				}
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);
		} catch (Exception e) {
			System.err.println("CT_RPR");
			System.err.println(e);
		}
	}
}
