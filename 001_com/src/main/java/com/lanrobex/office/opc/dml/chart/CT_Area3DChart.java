/*
 * Represents a 3-D area chart as an ordered list of child elements written inside one element of
 * the DrawingML chart namespace. Callers add children with appendMember. serialize then starts the
 * tag under the caller's name, asks each child to write itself under its own tag name, and closes
 * the tag. isValidateMember is a type check kept apart from appendMember.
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
 * 3-D Area Chart
 * 
 * 
 */
@NotThreadSafe
public class CT_Area3DChart extends OfficeElement {

	private static final long serialVersionUID = -1L;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_Area3DChart() {
	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		this.members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		// getClass throws on a null member. The check accepts the listed chart types and their
		// subclasses, but says nothing about how many of each were appended or in what order.
		Class<? extends OfficeElement> memberClass = member.getClass();
		return CT_Grouping.class.isAssignableFrom(memberClass)
				|| CT_Boolean.class.isAssignableFrom(memberClass)
				|| CT_AreaSer.class.isAssignableFrom(memberClass)
				|| CT_DLbls.class.isAssignableFrom(memberClass)
				|| CT_ChartLines.class.isAssignableFrom(memberClass)
				|| CT_GapAmount.class.isAssignableFrom(memberClass)
				|| CT_UnsignedInt.class.isAssignableFrom(memberClass)
				|| CT_ExtensionList.class.isAssignableFrom(memberClass);
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String name) {
		try {
			CT_Area3DChart elem = (CT_Area3DChart) element;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
			// Children
			Iterator<OfficeElement> iterator =elem.getMembers();
			while (iterator.hasNext()) {
				OfficeElement obj = iterator.next();
				obj.serialize(obj, serializer, obj.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
			return ;
		} catch (Exception e) {
			System.err.println("CT_Area3DChart");
			System.err.println(e);
		}
	}
}
