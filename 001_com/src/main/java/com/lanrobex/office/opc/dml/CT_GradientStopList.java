/*
 * Models a gradient stop list, a container whose children are written back out as XML in the order
 * they were appended. appendMember stores every child in members and also collects the gradient
 * stops, in order, into gs; serialize walks only members.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_GradientStopList extends OfficeElement {
	private static final long serialVersionUID = -1;

	@Nonnull
	private List<OfficeElement> members;

	/**
	 * Ordered list of the gradient stops appended so far. It starts empty and grows only through
	 * appendMember.
	 */
	public List<CT_GradientStop> gs;

	public CT_GradientStopList() {
		this.members = new LinkedList<OfficeElement>();
		this.gs = new ArrayList<CT_GradientStop>();
	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		this.members.add(member);

		// Repeated stops accumulate here rather than replacing one another. For example, appending
		// three stops gives both gs and members three entries.
		if (CT_GradientStop.class.isInstance(member)) {
			this.gs.add((CT_GradientStop) member);
		}
	}

	public boolean isValidateMember(OfficeElement member) {
		if (CT_GradientStop.class.isInstance(member)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String tagname) {
		try {
			CT_GradientStopList e = (CT_GradientStopList) element;
			serializer.startTag(
					"http://schemas.openxmlformats.org/drawingml/2006/main",
					tagname);

			// element
			Iterator<OfficeElement> it = e.getMembers();
			while (it.hasNext()) {
				OfficeElement el = it.next();
				el.serialize(el, serializer, el.getTagName());
			}

			serializer.endTag(
					"http://schemas.openxmlformats.org/drawingml/2006/main",
					tagname);
		} catch (Exception ex) {
			System.err.println("CT_GradientStopList");
			System.err.println(ex);
		}
	}
}
