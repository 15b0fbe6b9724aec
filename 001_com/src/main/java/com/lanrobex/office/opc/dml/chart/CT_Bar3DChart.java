/*
 * Represents a 3-D bar chart as an ordered list of children, such as bar direction, grouping,
 * series, labels, gap amounts and shape, written inside a DrawingML chart-namespace element.
 * serialize opens the tag under the caller's name, lets each child write itself under its own tag
 * name, then closes the tag. A failure is printed and the method returns without an exception.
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
 * 3-D Bar Chart
 * 
 * 
 */
@NotThreadSafe
public class CT_Bar3DChart extends OfficeElement {

	private static final long serialVersionUID = -1L;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_Bar3DChart() {
	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		this.members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		Class<? extends OfficeElement> memberClass = member.getClass();
		// getClass throws for null. Otherwise the runtime class must be a listed type or a
		// subclass, and CT_GapAmount children pass however many times they are appended.
		return CT_BarDir.class.isAssignableFrom(memberClass)
				|| CT_BarGrouping.class.isAssignableFrom(memberClass)
				|| CT_Boolean.class.isAssignableFrom(memberClass)
				|| CT_BarSer.class.isAssignableFrom(memberClass)
				|| CT_DLbls.class.isAssignableFrom(memberClass)
				|| CT_GapAmount.class.isAssignableFrom(memberClass)
				|| CT_GapAmount.class.isAssignableFrom(memberClass)
				|| CT_Shape.class.isAssignableFrom(memberClass)
				|| CT_UnsignedInt.class.isAssignableFrom(memberClass)
				|| CT_ExtensionList.class.isAssignableFrom(memberClass);
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String name) {
		try {
			CT_Bar3DChart elem = (CT_Bar3DChart) element;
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
			System.err.println("CT_Bar3DChart");
			System.err.println(e);
		}
	}
}
