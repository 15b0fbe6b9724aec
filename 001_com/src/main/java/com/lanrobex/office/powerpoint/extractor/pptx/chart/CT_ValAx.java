/*
 * Records a value axis of a chart from SAX input. Attributes are ignored. For each child element
 * name, getHandlerWithSetMember creates the matching record, stores it in one of the public fields
 * and returns it so the caller can fill it. Children may come in any order, a repeated name
 * replaces the earlier record, and any field whose child is missing stays null.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextBody;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ValAx extends ElementRecord {

	/**
	 * axId and crossAx share CT_UnsignedInt, so each is parsed from its own val attribute into a
	 * long, and a missing or non-numeric val throws NumberFormatException.
	 */
	public CT_UnsignedInt axId = null;
	public CT_Scaling scaling = null;
	public CT_Boolean delete = null;
	public CT_AxPos axPos = null;
	/**
	 * Major and minor gridlines, tick marks and units each share one type, so only the child name
	 * decides which field receives the record.
	 */
	public CT_ChartLines majorGridlines = null;
	public CT_ChartLines minorGridlines = null;
	public CT_Title title = null;
	public CT_NumFmt numFmt = null;
	public CT_TickMark majorTickMark = null;
	public CT_TickMark minorTickMark = null;
	public CT_TickLblPos tickLblPos = null;
	public CT_ShapeProperties spPr = null;
	public CT_TextBody txPr = null;
	public CT_UnsignedInt crossAx = null;
	/**
	 * crosses and crossesAt are separate fields with no check between them, so an axis element
	 * carrying both fills both.
	 */
	public CT_Crosses crosses = null;
	public CT_Double crossesAt = null;
	public CT_CrossBetween crossBetween = null;
	public CT_AxisUnit majorUnit = null;
	public CT_AxisUnit minorUnit = null;
	public CT_DispUnits dispUnits = null;
    public CT_ExtensionList extLst = null;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String string) {
		ElementRecord handler = null;
		if ("axId".equals(string)) {
			this.axId = new CT_UnsignedInt();
			handler = this.axId;
		} else if ("scaling".equals(string)) {
			this.scaling = new CT_Scaling();
			handler = this.scaling;
		} else if ("delete".equals(string)) {
			this.delete = new CT_Boolean();
			handler = this.delete;
		} else if ("axPos".equals(string)) {
			this.axPos = new CT_AxPos();
			handler = this.axPos;
		} else if ("majorGridlines".equals(string)) {
			this.majorGridlines = new CT_ChartLines();
			handler = this.majorGridlines;
		} else if ("minorGridlines".equals(string)) {
			this.minorGridlines = new CT_ChartLines();
			handler = this.minorGridlines;
		} else if ("title".equals(string)) {
			// A nested title reuses CT_Title, whose own handler then takes that title's children.
			this.title = new CT_Title();
			handler = this.title;
		} else if ("numFmt".equals(string)) {
			this.numFmt = new CT_NumFmt();
			handler = this.numFmt;
		} else if ("majorTickMark".equals(string)) {
			this.majorTickMark = new CT_TickMark();
			handler = this.majorTickMark;
		} else if ("minorTickMark".equals(string)) {
			this.minorTickMark = new CT_TickMark();
			handler = this.minorTickMark;
		} else if ("tickLblPos".equals(string)) {
			this.tickLblPos = new CT_TickLblPos();
			handler = this.tickLblPos;
		} else if ("spPr".equals(string)) {
			this.spPr = new CT_ShapeProperties();
			handler = this.spPr;
		} else if ("txPr".equals(string)) {
			this.txPr = new CT_TextBody();
			handler = this.txPr;
		} else if ("crossAx".equals(string)) {
			this.crossAx = new CT_UnsignedInt();
			handler = this.crossAx;
		} else  if ("crosses".equals(string)) {
			this.crosses = new CT_Crosses();
			handler = this.crosses;
		} else if ("crossesAt".equals(string)) {
			this.crossesAt = new CT_Double();
			handler = this.crossesAt;
		} else if ("crossBetween".equals(string)) {
			this.crossBetween = new CT_CrossBetween();
			handler = this.crossBetween;
		} else if ("majorUnit".equals(string)) {
			this.majorUnit = new CT_AxisUnit();
			handler = this.majorUnit;
		} else if ("minorUnit".equals(string)) {
			this.minorUnit = new CT_AxisUnit();
			handler = this.minorUnit;
		} else if ("dispUnits".equals(string)) {
			this.dispUnits = new CT_DispUnits();
			handler = this.dispUnits;
		} else if ("extLst".equals(string)) {
			this.extLst = new CT_ExtensionList();
			handler = this.extLst;
		} else {
			// Any child not listed above throws an unchecked RuntimeException naming the element
			// and child, instead of skipping the element.
			throw new RuntimeException("Element 'CT_ValAx' sholdn't have child element '" + string + "'!");
		}
			
		return handler;
	}

}
