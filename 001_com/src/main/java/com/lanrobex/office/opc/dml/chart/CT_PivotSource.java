/*
 * Writes an attribute-free element in the chart namespace whose content is the appended children,
 * written in the order they were added and each under its own tag name. isValidateMember lists the
 * accepted child types, but appendMember stores any element without checking them.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.officeDocument.sharedTypes.ST_XstringType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_PivotSource extends OfficeElement {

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
	 * Returns true for ST_XstringType, CT_UnsignedInt or CT_ExtensionList, or a subclass of one of
	 * them. ST_XstringType comes from the shared types package, and every other class gives false.
	 */
	public boolean isValidateMember(OfficeElement member) {
		Class<? extends OfficeElement> cls = member.getClass();
		if (ST_XstringType.class.isAssignableFrom(cls)) {
			return true;
		} else if (CT_UnsignedInt.class.isAssignableFrom(cls)) {
			return true;
		} else if (CT_ExtensionList.class.isAssignableFrom(cls)) {
			return true;
		}
		return false;
	}

	public void serialize(OfficeElement ele, XmlSerializer ser, String tag) {
		try {
			CT_PivotSource elem = (CT_PivotSource) ele;
			ser.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tag);

			{
				Iterator<OfficeElement> iter = elem.getMembers();
				while (iter.hasNext()) {
					OfficeElement child = iter.next();
					// Children are serialized with the same serializer, so the output order
					// follows the order of the appendMember calls.
					child.serialize(child, ser, child.getTagName());
				}
			}

			ser.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tag);
		} catch (Exception e) {
			// The failure is printed to standard error and not rethrown. The caller sees no error,
			// and the end tag is not written when the failure came before it.
			System.err.println("CT_PivotSource");
			System.err.println(e);
		}
	}
}
