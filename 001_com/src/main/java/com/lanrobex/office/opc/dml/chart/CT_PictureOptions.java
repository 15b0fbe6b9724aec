/*
 * Represents a chart element that has no attributes of its own and serves only as a container for
 * child elements. serialize writes the start tag in the chart namespace, then each appended child
 * in order, then the end tag. isValidateMember lists the child types it accepts, but appendMember
 * adds any element without calling it.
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
public class CT_PictureOptions extends OfficeElement {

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
	 * Returns true when the element's class is CT_Boolean, CT_PictureFormat or
	 * CT_PictureStackUnit, or a subclass of one of them. Every other class gives false.
	 */
	public boolean isValidateMember(OfficeElement member) {
		Class<? extends OfficeElement> cls = member.getClass();
		if (CT_Boolean.class.isAssignableFrom(cls)) {
			return true;
		} else if (CT_Boolean.class.isAssignableFrom(cls)) {
			return true;
		} else if (CT_Boolean.class.isAssignableFrom(cls)) {
			return true;
		} else if (CT_PictureFormat.class.isAssignableFrom(cls)) {
			return true;
		} else if (CT_PictureStackUnit.class.isAssignableFrom(cls)) {
			return true;
		}
		return false;
	}

	public void serialize(OfficeElement ele, XmlSerializer ser, String tag) {
		try {
			CT_PictureOptions elem = (CT_PictureOptions) ele;
			ser.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tag);

			{
				Iterator<OfficeElement> iter = elem.getMembers();
				while (iter.hasNext()) {
					OfficeElement child = iter.next();
					// Each child is written under its own tag name, in the order it was appended.
					child.serialize(child, ser, child.getTagName());
				}
			}

			ser.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tag);
		} catch (Exception e) {
			// The failure is printed to standard error and not rethrown, so the caller gets no
			// exception. If the failure came before endTag, the end tag is not written.
			System.err.println("CT_PictureOptions");
			System.err.println(e);
		}
	}
}
