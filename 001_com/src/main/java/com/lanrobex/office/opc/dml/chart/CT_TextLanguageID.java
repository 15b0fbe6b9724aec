/*
 * Models a chart element with a single String val attribute, written in the DrawingML chart
 * namespace. It holds a list of children, but isValidateMember accepts no child type.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_TextLanguageID extends OfficeElement {

	private static final long serialVersionUID = -1L;

	/**
	 * Written as the unqualified val attribute; a null val throws at toString inside serialize.
	 */
	@Nonnull
	public String val;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Always false for a non-null member, so no child is accepted; a null member throws at
	 * getClass.
	 */
	public boolean isValidateMember(OfficeElement member) {
		member.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String nameElem) {
		try {
			CT_TextLanguageID elem = (CT_TextLanguageID) element;
			String nameSpace = "http://schemas.openxmlformats.org/drawingml/2006/chart";
			serializer.startTag(nameSpace, nameElem);

			String name;
			name = "val";
			serializer.attribute("", name, elem.val.toString());
			// Any appended children are still written after the attribute, in append order, each
			// under its own tag name.
			Iterator<OfficeElement> members = elem.getMembers();
			while (members.hasNext()) {
				OfficeElement member = members.next();
				member.serialize(member, serializer, member.getTagName());
			}

			serializer.endTag(nameSpace, nameElem);

		} catch (Exception exc) {
			// Errors are printed to standard error and not rethrown.
			System.err.println("CT_TextLanguageID");
			System.err.println(exc);
		}
	}
}
