/*
 * Represents a chart element with no attributes whose content is made up entirely of appended
 * children. serialize writes the start tag in the chart namespace, each child in the order it was
 * appended, and the end tag. isValidateMember names the accepted child types, but appendMember
 * does not call it.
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
public class CT_Pie3DChart extends OfficeElement {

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
	 * Returns true for CT_Boolean, CT_PieSer, CT_DLbls or CT_ExtensionList, or any subclass of
	 * them, and false for every other class.
	 */
	public boolean isValidateMember(OfficeElement member) {
		Class<? extends OfficeElement> cls = member.getClass();
		if (CT_Boolean.class.isAssignableFrom(cls)) {
			return true;
		} else if (CT_PieSer.class.isAssignableFrom(cls)) {
			return true;
		} else if (CT_DLbls.class.isAssignableFrom(cls)) {
			return true;
		} else if (CT_ExtensionList.class.isAssignableFrom(cls)) {
			return true;
		}
		return false;
	}

	public void serialize(OfficeElement ele, XmlSerializer ser, String tag) {
		try {
			CT_Pie3DChart elem = (CT_Pie3DChart) ele;
			ser.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tag);

			{
				Iterator<OfficeElement> iter = elem.getMembers();
				while (iter.hasNext()) {
					OfficeElement child = iter.next();
					// Each child chooses its own tag, so the output order and tag names come only
					// from the order of appends and the children themselves.
					child.serialize(child, ser, child.getTagName());
				}
			}

			ser.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tag);
		} catch (Exception e) {
			// The failure is printed to standard error and not rethrown. The caller continues as
			// if serialize had succeeded, and the end tag is missing when the failure came before
			// it.
			System.err.println("CT_Pie3DChart");
			System.err.println(e);
		}
	}
}
