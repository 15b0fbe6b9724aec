/*
 * Models a chart element with a single Short val attribute and a list of children, written as one
 * element in the DrawingML chart namespace with the children in append order.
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
public class CT_Style extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	public Short val;


	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Always returns false once getClass succeeds, so no child type is accepted. The getClass call
	 * still makes a null member throw NullPointerException.
	 */
	public boolean isValidateMember(OfficeElement member) {
		member.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String nameElem) {
		try {
			CT_Style elem = (CT_Style) element;
			String nameSpace = "http://schemas.openxmlformats.org/drawingml/2006/chart";
			serializer.startTag(nameSpace, nameElem);

			String name;
			name = "val";
			// val is written through toString, so a value of 2 becomes val="2"; a null val throws
			// here.
			serializer.attribute("", name, elem.val.toString());

			Iterator<OfficeElement> members = elem.getMembers();
			while (members.hasNext()) {
				OfficeElement member = members.next();
				member.serialize(member, serializer, member.getTagName());
			}

			serializer.endTag(nameSpace, nameElem);

		} catch (Exception exc) {
			System.err.println("CT_Style");
			System.err.println(exc);
			// Unlike the other classes here, the exception is wrapped in a RuntimeException and
			// rethrown after printing, so a failure reaches the caller.
			throw new RuntimeException(exc);
		}
	}
}
