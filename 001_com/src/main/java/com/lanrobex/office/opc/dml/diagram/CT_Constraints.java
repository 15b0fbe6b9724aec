/*
 * Models a constraint list: a container with no attributes whose children are written between a
 * start and end tag in the diagram namespace. appendMember adds children in order,
 * isValidateMember accepts only CT_Constraint, and serialize asks each child to write itself under
 * its own tag name.
 */
package com.lanrobex.office.opc.dml.diagram;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Constraints extends OfficeElement {

	private static final long serialVersionUID = -1L;


	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Only CT_Constraint instances, or subclasses, are accepted; null gives false.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return CT_Constraint.class.isInstance(member);
	}

	/**
	 * 将内容写入流中
	 */
	@Override
	public void serialize(OfficeElement partName, XmlSerializer serializer,
			String tagName) {
		try {
			// Writes the passed element rather than this; any other type throws ClassCastException
			// inside the try.
			CT_Constraints part = (CT_Constraints) partName;
			serializer
					.startTag(
							"http://schemas.openxmlformats.org/drawingml/2006/diagram",
							tagName);

			Iterator<OfficeElement> iter;
			OfficeElement officeElement;
			iter = part.getMembers();
			// An empty list yields just the start and end tags.
			while (iter.hasNext()) {
				officeElement = iter.next();
				officeElement.serialize(officeElement, serializer,
						officeElement.getTagName());
			}

			serializer
					.endTag(
							"http://schemas.openxmlformats.org/drawingml/2006/diagram",
							tagName);

		} catch (Exception e) {
			// The exception is printed and not rethrown, so this method returns normally after a
			// failure.
			System.err.println("CT_Constraints");
			System.err.println(e);
		}

	}
}
