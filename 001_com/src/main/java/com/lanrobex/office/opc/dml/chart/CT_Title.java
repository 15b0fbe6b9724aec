/*
 * Models a chart title element with no attributes that holds an ordered list of children and
 * writes them between one start and end tag in the DrawingML chart namespace. isValidateMember
 * accepts CT_Tx, CT_Layout, CT_Boolean, CT_ShapeProperties, CT_TextBody and CT_ExtensionList.
 * appendMember stores any member without calling that check, so callers must check and must append
 * in the order the output needs.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_ShapeProperties;
import com.lanrobex.office.opc.dml.CT_TextBody;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Title extends OfficeElement
{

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
	 * Matches the runtime class with isAssignableFrom, so subclasses of the six types also pass
	 * and anything else returns false. A null member throws at getClass.
	 */
	public boolean isValidateMember(OfficeElement member) {
		Class memberClass = member.getClass();
		boolean valid = false;
		if (CT_Tx.class.isAssignableFrom(memberClass)) {
			valid = true;
		} else if (CT_Layout.class.isAssignableFrom(memberClass)) {
			valid = true;
		} else if (CT_Boolean.class.isAssignableFrom(memberClass)) {
			valid = true;
		} else if (CT_ShapeProperties.class.isAssignableFrom(memberClass)) {
			valid = true;
		} else if (CT_TextBody.class.isAssignableFrom(memberClass)) {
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
			// ClassCastException for a non-CT_Title element is caught below and only printed.
			CT_Title elem = (CT_Title) element;
			String nameSpace = "http://schemas.openxmlformats.org/drawingml/2006/chart";
			serializer.startTag(nameSpace, nameElem);

			// Each child serializes itself under the tag name it reports, in the order it was
			// appended, since members is a LinkedList.
			Iterator<OfficeElement> members = elem.getMembers();
			while (members.hasNext()) {
				OfficeElement member = members.next();
				member.serialize(member, serializer, member.getTagName());
			}

			serializer.endTag(nameSpace, nameElem);

		} catch (Exception exc) {
			// The exception is printed with the class name and not rethrown, so a parent's loop
			// goes on to its next member.
			System.err.println("CT_Title");
			System.err.println(exc);
		}
	}
}
