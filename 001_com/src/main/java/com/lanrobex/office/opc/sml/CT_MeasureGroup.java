/*
 * Models an element with required name and caption String attributes, written in that order before
 * any children through an XmlPull serializer in the spreadsheetml main namespace.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_MeasureGroup extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nonnull
	public java.lang.String name;

	@Nonnull
	public java.lang.String caption;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_MeasureGroup() {
		super();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		// A null member makes getClass throw NullPointerException; all others are rejected, though
		// appendMember does not check.
		member.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement officeElement, XmlSerializer serializer, String tagName) {
		try {
			CT_MeasureGroup that = (CT_MeasureGroup) officeElement;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			// There is no null check on name or caption: an unset one throws NullPointerException,
			// which the catch prints and does not rethrow.
			serializer.attribute("", "name", that.name.toString());

			serializer.attribute("", "caption", that.caption.toString());

			Iterator<OfficeElement> iter = that.getMembers();
			while (iter.hasNext()) {
				OfficeElement member = iter.next();
				member.serialize(member, serializer, member.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		} catch (Exception e) {
			// Only the class name and the exception's toString are printed, with no stack trace.
			System.err.println("CT_MeasureGroup");
			System.err.println(e);
		}
	}

}
