/*
 * Writes an attribute-free element in the chart namespace whose content is made up of appended
 * children, written in the order they were added. Each child writes itself with its own tag,
 * nested inside this element. isValidateMember lists the accepted types, but appendMember does not
 * call it.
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

/**
 * Pivot Table Format
 *
 */
@NotThreadSafe
public class CT_PivotFmt extends OfficeElement {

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
	 * Returns true for CT_UnsignedInt, CT_ShapeProperties, CT_TextBody, CT_Marker, CT_DLbl or
	 * CT_ExtensionList, or any subclass of them. The shape and text types come from the DrawingML
	 * package rather than the chart package, and every other class gives false.
	 */
	public boolean isValidateMember(OfficeElement member) {
		Class<? extends OfficeElement> cls = member.getClass();
		if (CT_UnsignedInt.class.isAssignableFrom(cls)) {
			return true;
		} else if (CT_ShapeProperties.class.isAssignableFrom(cls)) {
			return true;
		} else if (CT_TextBody.class.isAssignableFrom(cls)) {
			return true;
		} else if (CT_Marker.class.isAssignableFrom(cls)) {
			return true;
		} else if (CT_DLbl.class.isAssignableFrom(cls)) {
			return true;
		} else if (CT_ExtensionList.class.isAssignableFrom(cls)) {
			return true;
		}
		return false;
	}

	public void serialize(OfficeElement ele, XmlSerializer ser, String tag) {
		try {
			CT_PivotFmt elem = (CT_PivotFmt) ele;
			ser.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tag);

			{
				Iterator<OfficeElement> iter = elem.getMembers();
				while (iter.hasNext()) {
					OfficeElement child = iter.next();
					// Children are written in append order, so the caller decides the order of the
					// output.
					child.serialize(child, ser, child.getTagName());
				}
			}

			ser.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tag);
		} catch (Exception e) {
			// The failure is printed to standard error and swallowed. No exception reaches the
			// caller, and the end tag is skipped when the failure came before it.
			System.err.println("CT_PivotFmt");
			System.err.println(e);
		}
	}
}
