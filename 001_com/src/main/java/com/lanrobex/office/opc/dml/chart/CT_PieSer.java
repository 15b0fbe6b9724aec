/*
 * Represents a chart series element with no attributes; all of its content comes from appended
 * children. serialize writes the start tag in the chart namespace, each child in the order it was
 * appended, and the end tag. isValidateMember names the accepted child types, but appendMember
 * stores anything it is given.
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
public class CT_PieSer extends OfficeElement {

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
	 * Returns true for CT_UnsignedInt, CT_SerTx, CT_ShapeProperties, CT_DPt, CT_DLbls,
	 * CT_AxDataSource, CT_NumDataSource or CT_ExtensionList, or their subclasses. This test checks
	 * only the class, so several CT_UnsignedInt children cannot be told apart here; their roles
	 * depend on each child's own tag name and on append order.
	 */
	public boolean isValidateMember(OfficeElement member) {
		Class<? extends OfficeElement> cls = member.getClass();
		if (CT_UnsignedInt.class.isAssignableFrom(cls)) {
			return true;
		} else if (CT_UnsignedInt.class.isAssignableFrom(cls)) {
			return true;
		} else if (CT_SerTx.class.isAssignableFrom(cls)) {
			return true;
		} else if (CT_ShapeProperties.class.isAssignableFrom(cls)) {
			return true;
		} else if (CT_UnsignedInt.class.isAssignableFrom(cls)) {
			return true;
		} else if (CT_DPt.class.isAssignableFrom(cls)) {
			return true;
		} else if (CT_DLbls.class.isAssignableFrom(cls)) {
			return true;
		} else if (CT_AxDataSource.class.isAssignableFrom(cls)) {
			return true;
		} else if (CT_NumDataSource.class.isAssignableFrom(cls)) {
			return true;
		} else if (CT_ExtensionList.class.isAssignableFrom(cls)) {
			return true;
		}
		return false;
	}

	public void serialize(OfficeElement ele, XmlSerializer ser, String tag) {
		try {
			CT_PieSer elem = (CT_PieSer) ele;
			ser.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tag);

			{
				Iterator<OfficeElement> iter = elem.getMembers();
				while (iter.hasNext()) {
					OfficeElement child = iter.next();
					// The order of the output matches the order of the appendMember calls, so a
					// caller must append children in the sequence the output should have.
					child.serialize(child, ser, child.getTagName());
				}
			}

			ser.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tag);
		} catch (Exception e) {
			// The failure is printed to standard error and not rethrown, so the caller continues
			// and the end tag may be missing.
			System.err.println("CT_PieSer");
			System.err.println(e);
		}
	}
}
