/*
 * Holds child elements in a LinkedList in the order appendMember receives them, with no check
 * against isValidateMember, and writes them back inside a single math-namespace tag, each child
 * serializing itself under its own tag name.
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
public class CT_Phant extends OfficeElement {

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

		return CT_PhantPr.class.isInstance(e.getClass()) ||
				CT_OMathArg.class.isInstance(e.getClass());

	}

	@Override
	public void serialize(OfficeElement elem, XmlSerializer xmlSerializer, String tagName) {
		try {
			CT_Phant phant = (CT_Phant) elem;

			xmlSerializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);
			{
				// The iterator is fail-fast, so appending to this element while it serializes
				// throws ConcurrentModificationException, which the catch below prints.
				Iterator<OfficeElement> iterator = phant.getMembers();
				while (iterator.hasNext()) {
					OfficeElement e = iterator.next();
					e.serialize(e, xmlSerializer, e.getTagName());
				}
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);
		} catch (Exception e) {
			System.err.println("CT_Phant");
			System.err.println(e);
		}
	}
}
