/*
 * Represents a chart element with no attributes that holds an ordered list of child elements and
 * writes them between a start tag and an end tag in the chart namespace. Children are written in
 * the order they were appended, each under its own tag name. isValidateMember lists the permitted
 * child types, but appendMember does not enforce them.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 *
 * The pie and doughnut charts do not require reference to a primary or secondary scale. Thus there are no axis IDs specified.
 *
 */
@NotThreadSafe
public class CT_PieChart extends OfficeElement {

	private static final long serialVersionUID = -1l;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		this.members.add(member);
	}

	/**
	 * Returns true when the class is CT_Boolean, CT_PieSer, CT_DLbls, CT_FirstSliceAng or
	 * CT_ExtensionList, or a subclass of one of them. It differs from the 3D variant only by also
	 * accepting CT_FirstSliceAng.
	 */
	public boolean isValidateMember(OfficeElement member) {
		Class<? extends OfficeElement> cls = member.getClass();
		if (CT_Boolean.class.isAssignableFrom(cls)) {
			return true;
		} else if (CT_PieSer.class.isAssignableFrom(cls)) {
			return true;
		} else if (CT_DLbls.class.isAssignableFrom(cls)) {
			return true;
		} else if (CT_FirstSliceAng.class.isAssignableFrom(cls)) {
			return true;
		} else if (CT_ExtensionList.class.isAssignableFrom(cls)) {
			return true;
		}
		return false;
	}

	public void serialize(OfficeElement ele, XmlSerializer ser, String tag) {
		try {
			CT_PieChart elem = (CT_PieChart) ele;
			ser.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tag);

			{
				Iterator<OfficeElement> iter = elem.getMembers();
				while (iter.hasNext()) {
					OfficeElement child = iter.next();
					// Children are serialized with the same serializer, so they nest inside this
					// element.
					child.serialize(child, ser, child.getTagName());
				}
			}

			ser.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tag);
		} catch (Exception e) {
			// Exceptions are printed to standard error and swallowed, so a failed child leaves the
			// output partly written with no error reaching the caller.
			System.err.println("CT_PieChart");
			System.err.println(e);
		}
	}
}
