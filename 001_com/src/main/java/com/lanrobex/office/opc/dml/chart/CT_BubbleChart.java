/*
 * Models a bubble-chart element as an ordered child list, written as a chart-namespace tag that
 * wraps each child's own serialization. Children such as CT_BubbleSer, CT_DLbls and CT_BubbleScale
 * are added with appendMember and emitted in the order added.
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
public class CT_BubbleChart extends OfficeElement {

	private static final long serialVersionUID = -1L;

	public CT_BubbleChart(){
		
	}
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement element) {
		this.members.add(element);
	}

	/**
	 * True for an instance of any listed type and false for null or anything else. Neither
	 * appendMember nor serialize consults it.
	 */
	public boolean isValidateMember(OfficeElement s) {
		return CT_Boolean.class.isInstance(s)
				|| CT_BubbleSer.class.isInstance(s)
				|| CT_DLbls.class.isInstance(s)
				|| CT_Boolean.class.isInstance(s)
				|| CT_BubbleScale.class.isInstance(s)
				|| CT_Boolean.class.isInstance(s)
				|| CT_SizeRepresents.class.isInstance(s)
				|| CT_UnsignedInt.class.isInstance(s)
				|| CT_ExtensionList.class.isInstance(s);
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer s,
			String tagName) {
		try {

		CT_BubbleChart v = (CT_BubbleChart) obj;
		s.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tagName);
		
		for (Iterator<OfficeElement> iterator = v
				.getMembers(); iterator.hasNext();) {
			OfficeElement member = iterator.next();
			member.serialize(member, s, member.getTagName());
		}
		s.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tagName);
	
		}catch (Exception e) {
			// Printed failures are not rethrown. Whatever was already written stays in the
			// serializer's output, and this element's tag is left open.
			System.err.println("CT_BubbleChart");
			System.err.println(e);
		}
	}

}
