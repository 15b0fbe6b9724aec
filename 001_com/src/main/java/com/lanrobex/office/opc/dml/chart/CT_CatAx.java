/*
 * Models a category-axis element as an ordered list of child OfficeElements. It is written as one
 * chart-namespace tag wrapping each child's serialization in the order appended. It holds no
 * attributes; CT_Scaling, CT_AxPos, CT_Title, CT_TickMark and the other listed types all arrive as
 * children, including CT_ShapeProperties and CT_TextBody from the dml package.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_ShapeProperties;
import com.lanrobex.office.opc.dml.CT_TextBody;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_CatAx extends OfficeElement {

	private static final long serialVersionUID = -1L;

	public CT_CatAx(){
		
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
	 * True when s is an instance of any listed type; null, or an unlisted type such as CT_BarSer,
	 * gives false. The check says nothing about how many of each type appear or in what order, and
	 * appendMember does not call it.
	 */
	public boolean isValidateMember(OfficeElement s) {
		return CT_UnsignedInt.class.isInstance(s)
				|| CT_Scaling.class.isInstance(s)
				|| CT_Boolean.class.isInstance(s)
				|| CT_AxPos.class.isInstance(s)
				|| CT_ChartLines.class.isInstance(s)
				|| CT_ChartLines.class.isInstance(s)
				|| CT_Title.class.isInstance(s)
				|| CT_NumFmt.class.isInstance(s)
				|| CT_TickMark.class.isInstance(s)
				|| CT_TickMark.class.isInstance(s)
				|| CT_TickLblPos.class.isInstance(s)
				|| CT_ShapeProperties.class.isInstance(s)
				|| CT_TextBody.class.isInstance(s)
				|| CT_UnsignedInt.class.isInstance(s)
				|| CT_Crosses.class.isInstance(s)
				|| CT_Double.class.isInstance(s)
				|| CT_Boolean.class.isInstance(s)
				|| CT_LblAlgn.class.isInstance(s)
				|| CT_LblOffset.class.isInstance(s)
				|| CT_Skip.class.isInstance(s)
				|| CT_Skip.class.isInstance(s)
				|| CT_Boolean.class.isInstance(s)
				|| CT_ExtensionList.class.isInstance(s);
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer s,
			String tagName) {
		try {

		CT_CatAx v = (CT_CatAx) obj;
		s.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tagName);
		
		// Children are emitted exactly as appended, so any order the output needs must be produced
		// by whoever builds this list.
		for (Iterator<OfficeElement> iterator = v
				.getMembers(); iterator.hasNext();) {
			OfficeElement member = iterator.next();
			member.serialize(member, s, member.getTagName());
		}
		s.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tagName);
	
		}catch (Exception e) {
			System.err.println("CT_CatAx");
			System.err.println(e);
		}
	}

}
