/*
 * Models an element with two optional Long attributes, measureGroup and dimension, each written
 * only when non-null, serialized through XmlPull in the spreadsheetml main namespace.
 * isValidateMember rejects every non-null member, yet appendMember stores any element, and
 * serialize writes whatever was appended after the attributes.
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
public class CT_MeasureDimensionMap extends OfficeElement {

	private static final long serialVersionUID = -1L;

	@Nullable
	public java.lang.Long measureGroup;

	@Nullable
	public java.lang.Long dimension;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_MeasureDimensionMap() {
		super();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		// getClass throws NullPointerException on null; otherwise the result is false.
		member.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement officeElement, XmlSerializer serializer, String tagName) {
		try {
			CT_MeasureDimensionMap that = (CT_MeasureDimensionMap) officeElement;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			// Example: measureGroup=2 and dimension=null writes only measureGroup="2"; with both
			// null the tag holds just the children.
			if (that.measureGroup != null) {
				serializer.attribute("", "measureGroup", that.measureGroup.toString());
			}

			if (that.dimension != null) {
				serializer.attribute("", "dimension", that.dimension.toString());
			}

			Iterator<OfficeElement> iter = that.getMembers();
			while (iter.hasNext()) {
				OfficeElement member = iter.next();
				member.serialize(member, serializer, member.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		} catch (Exception e) {
			// Errors are printed with the class name and not rethrown, so serialize returns
			// normally after a failure.
			System.err.println("CT_MeasureDimensionMap");
			System.err.println(e);
		}
	}

}
