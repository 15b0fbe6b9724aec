/*
 * Models a chart element that carries a Long idx attribute and an ordered list of child elements,
 * and writes them out as one XML element in the DrawingML chart namespace. Children are added with
 * appendMember, can be checked first with isValidateMember, and are written by serialize in the
 * order they were appended.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.officeDocument.sharedTypes.ST_XstringType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_StrVal extends OfficeElement {

	private static final long serialVersionUID = -1L;

	/**
	 * Written as the unqualified idx attribute through toString, so an idx of 3 becomes idx="3"; a
	 * null idx throws inside serialize and is only printed.
	 */
	@Nonnull
	public Long idx;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * True only when the member's runtime class is ST_XstringType or a subclass of it.
	 * appendMember never calls this, so callers must check before appending. A null member throws
	 * at getClass.
	 */
	public boolean isValidateMember(OfficeElement member) {
		Class<? extends OfficeElement> memberClass = member.getClass();
		boolean valid = false;
		if (ST_XstringType.class.isAssignableFrom(memberClass)) {
			valid = true;
		}

		return valid;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String nameElem) {
		try {
			CT_StrVal elem = (CT_StrVal) element;
			String nameSpace = "http://schemas.openxmlformats.org/drawingml/2006/chart";
			serializer.startTag(nameSpace, nameElem);

			String name;
			name = "idx";
			serializer.attribute("", name, elem.idx.toString());

			Iterator<OfficeElement> members = elem.getMembers();
			while (members.hasNext()) {
				OfficeElement member = members.next();
				member.serialize(member, serializer, member.getTagName());
			}

			serializer.endTag(nameSpace, nameElem);

		} catch (Exception exc) {
			// Any failure, such as a null idx or an element that is not a CT_StrVal, is printed to
			// standard error and not rethrown, so a parent's loop goes on to its next member.
			System.err.println("CT_StrVal");
			System.err.println(exc);
		}
	}
}
