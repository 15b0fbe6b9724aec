package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_ShapeProperties;
import com.lanrobex.office.opc.dml.CT_TextBody;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Axis element with no attributes; its content is the appended child elements, written in append
 * order.
 */
@NotThreadSafe
public class CT_CatAx extends OfficeElement {

	private static final long serialVersionUID = -1L;

	public CT_CatAx(){
		
	}
	
	/**
	 * Never null, and unchecked on append. Since output order equals insertion order, children
	 * must be added in the sequence the chart schema expects.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * The iterator is live: its remove deletes from this axis, and an append during iteration
	 * makes the next call to next throw ConcurrentModificationException.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement element) {
		this.members.add(element);
	}

	public boolean isValidateMember(OfficeElement s) {
		return CT_UnsignedInt.class.isInstance(s.getClass())
				|| CT_Scaling.class.isInstance(s.getClass())
				|| CT_Boolean.class.isInstance(s.getClass())
				|| CT_AxPos.class.isInstance(s.getClass())
				|| CT_ChartLines.class.isInstance(s.getClass())
				|| CT_ChartLines.class.isInstance(s.getClass())
				|| CT_Title.class.isInstance(s.getClass())
				|| CT_NumFmt.class.isInstance(s.getClass())
				|| CT_TickMark.class.isInstance(s.getClass())
				|| CT_TickMark.class.isInstance(s.getClass())
				|| CT_TickLblPos.class.isInstance(s.getClass())
				|| CT_ShapeProperties.class.isInstance(s.getClass())
				|| CT_TextBody.class.isInstance(s.getClass())
				|| CT_UnsignedInt.class.isInstance(s.getClass())
				|| CT_Crosses.class.isInstance(s.getClass())
				|| CT_Double.class.isInstance(s.getClass())
				|| CT_Boolean.class.isInstance(s.getClass())
				|| CT_LblAlgn.class.isInstance(s.getClass())
				|| CT_LblOffset.class.isInstance(s.getClass())
				|| CT_Skip.class.isInstance(s.getClass())
				|| CT_Skip.class.isInstance(s.getClass())
				|| CT_Boolean.class.isInstance(s.getClass())
				|| CT_ExtensionList.class.isInstance(s.getClass());
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer s,
			String tagName) {
		try {

		// Writes obj, not this; a non-CT_CatAx argument fails the cast into the catch.
		CT_CatAx v = (CT_CatAx) obj;
		s.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tagName);
		
		for (Iterator<OfficeElement> iterator = v
				.getMembers(); iterator.hasNext();) {
			OfficeElement member = iterator.next();
			// A failure in any child skips the remaining children and this end tag.
			member.serialize(member, s, member.getTagName());
		}
		s.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tagName);
	
		}catch (Exception e) {
			// Errors go to standard error only and are not rethrown.
			System.err.println("CT_CatAx");
			System.err.println(e);
		}
	}

}
