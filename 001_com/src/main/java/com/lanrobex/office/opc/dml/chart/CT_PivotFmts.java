/*
 * Acts as a list container: an attribute-free element in the chart namespace that writes its
 * appended children, in order, between its start and end tags. isValidateMember accepts only
 * CT_PivotFmt, but appendMember adds any element.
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
public class CT_PivotFmts extends OfficeElement {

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
	 * True only for CT_PivotFmt or its subclasses.
	 */
	public boolean isValidateMember(OfficeElement member) {
		Class<? extends OfficeElement> cls = member.getClass();
		if (CT_PivotFmt.class.isAssignableFrom(cls)) {
			return true;
		}
		return false;
	}

	public void serialize(OfficeElement ele, XmlSerializer ser, String tag) {
		try {
			CT_PivotFmts elem = (CT_PivotFmts) ele;
			ser.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tag);

			{
				Iterator<OfficeElement> iter = elem.getMembers();
				while (iter.hasNext()) {
					OfficeElement child = iter.next();
					// Each child writes its own tag, nested inside this element.
					child.serialize(child, ser, child.getTagName());
				}
			}

			ser.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tag);
		} catch (Exception e) {
			// Errors are printed to standard error and not rethrown.
			System.err.println("CT_PivotFmts");
			System.err.println(e);
		}
	}
}
