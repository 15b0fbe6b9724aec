/*
 * Keeps the children of a 2-D area chart in insertion order and writes them inside a DrawingML
 * chart-namespace element named by the caller. The accepted types match the 3-D area chart except
 * that CT_GapAmount is absent.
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
 * Area Chart
 * 
 * 
 */
@NotThreadSafe
public class CT_AreaChart extends OfficeElement {

	private static final long serialVersionUID = -1L;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_AreaChart() {
	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		this.members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		// isInstance tests the runtime type, so subclasses pass and a null member yields false
		// instead of an exception.
		return CT_Grouping.class.isInstance(member)
				|| CT_Boolean.class.isInstance(member)
				|| CT_AreaSer.class.isInstance(member)
				|| CT_DLbls.class.isInstance(member)
				|| CT_ChartLines.class.isInstance(member)
				|| CT_UnsignedInt.class.isInstance(member)
				|| CT_ExtensionList.class.isInstance(member);
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String name) {
		try {
			CT_AreaChart elem = (CT_AreaChart) element;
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
			// Errors land here, including a wrong element type at the cast; they are printed and
			// not rethrown, so the caller carries on as though the write succeeded.
			System.err.println("CT_AreaChart");
			System.err.println(e);
		}
	}
}
