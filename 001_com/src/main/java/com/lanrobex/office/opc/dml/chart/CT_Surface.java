/*
 * Models a chart element with no attributes whose children are CT_Thickness, CT_ShapeProperties,
 * CT_PictureOptions or CT_ExtensionList. serialize opens a tag in the DrawingML chart namespace,
 * has each child write itself under its own tag name, and then closes the tag.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_ShapeProperties;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Surface extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Tests the runtime class with isAssignableFrom, so subclasses of the four accepted types also
	 * pass and any other class returns false. A null member throws at getClass.
	 */
	public boolean isValidateMember(OfficeElement member) {
		Class<? extends OfficeElement> memberClass = member.getClass();
		boolean valid = false;
		if (CT_Thickness.class.isAssignableFrom(memberClass)) {
			valid = true;
		} else if (CT_ShapeProperties.class.isAssignableFrom(memberClass)) {
			valid = true;
		} else if (CT_PictureOptions.class.isAssignableFrom(memberClass)) {
			valid = true;
		} else if (CT_ExtensionList.class.isAssignableFrom(memberClass)) {
			valid = true;
		}
		return valid;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String nameElem) {
		try {
			CT_Surface elem = (CT_Surface) element;
			String nameSpace = "http://schemas.openxmlformats.org/drawingml/2006/chart";
			serializer.startTag(nameSpace, nameElem);

			// members is a LinkedList, so its iterator follows insertion order and the children
			// come out exactly as appended; callers must append them in the order the output
			// needs.
			Iterator<OfficeElement> members = elem.getMembers();
			while (members.hasNext()) {
				OfficeElement member = members.next();
				member.serialize(member, serializer, member.getTagName());
			}

			serializer.endTag(nameSpace, nameElem);

		} catch (Exception exc) {
			// Errors are printed to standard error and not rethrown, so a parent's loop goes on
			// with its next member.
			System.err.println("CT_Surface");
			System.err.println(exc);
		}
	}
}
