/*
 * Represents a chart element with one optional numeric attribute val, which starts at 2, and
 * writes it in the chart namespace with any appended children after it. serialize takes the
 * element and the tag to use, and the children follow in the order they were appended.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Period extends OfficeElement {

	private static final long serialVersionUID = -1l;

	@Nullable
	public Long val = ITypeFormatter.LongFormatter.valueOf("2");

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		this.members.add(member);
	}

	/**
	 * Returns false for every element, and appendMember does not call it.
	 */
	public boolean isValidateMember(OfficeElement member) {
		Class<? extends OfficeElement> cls = member.getClass();
		return false;
	}

	public void serialize(OfficeElement ele, XmlSerializer ser, String tag) {
		try {
			CT_Period elem = (CT_Period) ele;
			ser.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tag);

			{
				// A null val leaves the attribute out.
				if (elem.val != null)
					ser.attribute("", "val", elem.val.toString());

			}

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
			// Failures are printed to standard error and rethrown wrapped in a RuntimeException.
			System.err.println("CT_Period");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
