/*
 * Models a container of CT_MeasureDimensionMap children with an optional count attribute,
 * serialized through XmlPull in the spreadsheetml main namespace as the start tag, count if set,
 * each child in insertion order, then the end tag.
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
public class CT_MeasureDimensionMaps extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nullable
	public java.lang.Long count;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_MeasureDimensionMaps() {
		super();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		return (com.lanrobex.office.opc.sml.CT_MeasureDimensionMap.class.isInstance(member));
	}

	@Override
	public void serialize(OfficeElement officeElement, XmlSerializer serializer, String tagName) {
		try {
			CT_MeasureDimensionMaps that = (CT_MeasureDimensionMaps) officeElement;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			if (that.count != null) {
				serializer.attribute("", "count", that.count.toString());
			}

			Iterator<OfficeElement> iter = that.getMembers();
			while (iter.hasNext()) {
				OfficeElement member = iter.next();
				member.serialize(member, serializer, member.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		} catch (Exception e) {
			// Errors, including one thrown by a child, are printed and not rethrown, so the caller
			// sees a normal return.
			System.err.println("CT_MeasureDimensionMaps");
			System.err.println(e);
		}
	}

}
