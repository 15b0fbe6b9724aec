/*
 * Models a container of CT_MeasureGroup children with an optional count attribute, serialized
 * through XmlPull in the spreadsheetml main namespace; count is written only when non-null,
 * followed by each appended child in insertion order.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_MeasureGroups extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nullable
	public Long count;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_MeasureGroups() {
		super();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		// isInstance also accepts subclasses of CT_MeasureGroup and returns false for null.
		return (com.lanrobex.office.opc.sml.CT_MeasureGroup.class.isInstance(member));
	}

	@Override
	public void serialize(OfficeElement officeElement, XmlSerializer serializer, String tagName) {
		try {
			CT_MeasureGroups that = (CT_MeasureGroups) officeElement;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			if (that.count != null) {
				serializer.attribute("", "count", that.count.toString());
			}

			Iterator<OfficeElement> iter = that.getMembers();
			while (iter.hasNext()) {
				OfficeElement member = iter.next();
				// Each child writes itself under the tag name from its own getTagName, so the
				// parent does not choose child tag names.
				member.serialize(member, serializer, member.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		} catch (Exception e) {
			// The error is printed and swallowed, not rethrown.
			System.err.println("CT_MeasureGroups");
			System.err.println(e);
		}
	}

}
