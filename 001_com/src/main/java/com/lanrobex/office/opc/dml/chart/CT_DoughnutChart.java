/*
 * Writes a doughnut chart element built only from children appended in order. serialize opens a
 * chart-namespace tag under qName, has each member write itself under its own tag name, and closes
 * the tag. isValidateMember names the accepted children: varyColors, pie series, data labels,
 * first slice angle, hole size and the extension list.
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
public class CT_DoughnutChart extends OfficeElement {

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_DoughnutChart() {
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement elem) {
		members.add(elem);
	}
	/**
	 * Any CT_Boolean passes, because the varyColors check tests only the type; likewise each
	 * CT_PieSer passes, so several series can be accepted.
	 */
	public boolean isValidateMember(OfficeElement elem) {
		return
				//varyColors
				CT_Boolean.class.isInstance(elem)
		       //ser
		       ||CT_PieSer.class.isInstance(elem) 
		       //dLbls
		       ||CT_DLbls.class.isInstance(elem) 
		       //firstSliceAng
		       ||CT_FirstSliceAng.class.isInstance(elem) 
		       //holeSize
		       ||CT_HoleSize.class.isInstance(elem) 
		       //extLst
		       ||CT_ExtensionList.class.isInstance(elem);
	}
	private static final long serialVersionUID = -1L;

	@Override
	public void serialize(OfficeElement _o, XmlSerializer s, String qName) {
		try {
			CT_DoughnutChart o = (CT_DoughnutChart) _o;
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", qName);
			// Members go out in insertion order, so series and settings appear exactly as the
			// caller appended them.
			for (Iterator<OfficeElement> iter = o.getMembers(); iter.hasNext();) {
				OfficeElement elem = iter.next();
				elem.serialize(elem, s, elem.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", qName);			        	
		} catch (Exception e) {
			System.err.println("CT_DoughnutChart");
			System.err.println(e);
		}
	}
}
