/*
 * Builds a typed record of one element from its child elements; it reads no attributes. For each
 * child, getHandlerWithSetMember matches the name against nineteen fixed names, creates a fresh
 * record of the paired type, stores it in the field of the same name and returns it to the caller.
 * Fields whose child never appears stay null. Any other name propagates a RuntimeException to the
 * caller.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextBody;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SerAx extends ElementRecord{
	/**
	 * axId and crossAx share a type but are filled from different child names; the major/minor
	 * gridline, major/minor tick-mark and the two skip fields are paired the same way.
	 */
	public CT_UnsignedInt axId;
	public CT_Scaling scaling;
	public CT_Boolean delete;
	public CT_AxPos axPos;
	public CT_ChartLines majorGridlines;
	public CT_ChartLines minorGridlines;
	public CT_Title title;
	public CT_NumFmt numFmt;
	public CT_TickMark majorTickMark;
	public CT_TickMark minorTickMark;
	public CT_TickLblPos tickLblPos;
	public CT_ShapeProperties spPr;
	public CT_TextBody txPr;
	public CT_UnsignedInt crossAx;
	public CT_Crosses crosses;
	public CT_Double crossesAt;
	public CT_Skip tickLblSkip;
	public CT_Skip tickMarkSkip;
	public CT_ExtensionList extLst;
	public void setAttributes(Attributes attrs) throws SAXException {
	}
	public ElementRecord getHandlerWithSetMember(String name) {
		// Every branch either assigns item or throws, so the method never returns null.
		ElementRecord item = null;
		// Names are compared with exact, case-sensitive equals, so any other spelling or case
		// falls through to the exception.
		if ("axId".equals(name))
		{
			// Each branch replaces the field, so if a child name repeats, only the record from its
			// last occurrence stays reachable.
			axId = new CT_UnsignedInt();
			item = axId;
		}
		else if ("scaling".equals(name))
		{
			scaling = new CT_Scaling();
			item = scaling;
		}
		else if ("delete".equals(name))
		{
			delete = new CT_Boolean();
			item = delete;
		}
		else if ("axPos".equals(name))
		{
			axPos = new CT_AxPos();
			item = axPos;
		}
		else if ("majorGridlines".equals(name))
		{
			majorGridlines = new CT_ChartLines();
			item = majorGridlines;
		}
		else if ("minorGridlines".equals(name))
		{
			minorGridlines = new CT_ChartLines();
			item = minorGridlines;
		}
		else if ("title".equals(name))
		{
			title = new CT_Title();
			item = title;
		}
		else if ("numFmt".equals(name))
		{
			numFmt = new CT_NumFmt();
			item = numFmt;
		}
		else if ("majorTickMark".equals(name))
		{
			majorTickMark = new CT_TickMark();
			item = majorTickMark;
		}
		else if ("minorTickMark".equals(name))
		{
			minorTickMark = new CT_TickMark();
			item = minorTickMark;
		}
		else if ("tickLblPos".equals(name))
		{
			tickLblPos = new CT_TickLblPos();
			item = tickLblPos;
		}
		else if ("spPr".equals(name))
		{
			spPr = new CT_ShapeProperties();
			item = spPr;
		}
		else if ("txPr".equals(name))
		{
			txPr = new CT_TextBody();
			item = txPr;
		}
		else if ("crossAx".equals(name))
		{
			crossAx = new CT_UnsignedInt();
			item = crossAx;
		}
		else if ("crosses".equals(name))
		{
			crosses = new CT_Crosses();
			item = crosses;
		}
		else if ("crossesAt".equals(name))
		{
			crossesAt = new CT_Double();
			item = crossesAt;
		}
		else if ("tickLblSkip".equals(name))
		{
			tickLblSkip = new CT_Skip();
			item = tickLblSkip;
		}
		else if ("tickMarkSkip".equals(name))
		{
			tickMarkSkip = new CT_Skip();
			item = tickMarkSkip;
		}
		else if ("extLst".equals(name))
		{
			extLst = new CT_ExtensionList();
			item = extLst;
		}
		else
		{
			// Reached for any name outside the nineteen above; the message includes the offending
			// child name.
			throw new RuntimeException("Element 'CT_SerAx' sholdn't have child element '" + name + "'!");
		}
		return item;
	}
}
