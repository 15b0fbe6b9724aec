/*
 * Records a chart trendline element from SAX input. Attributes are ignored. For each recognised
 * child name, getHandlerWithSetMember creates the matching record, stores it in its field and
 * returns it so the caller can pass the child's content on to it.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.stringType;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * This class represents the trendline of the graph.
 * */

public class CT_Trendline extends ElementRecord{

	public stringType name = null;
	public CT_ShapeProperties spPr = null;
	public CT_TrendlineType trendlineType = null;
	public CT_Order order = null;
	public CT_Period period = null;
	/**
	 * forward, backward and intercept share CT_Double, and dispRSqr and dispEq share CT_Boolean,
	 * so only the element name passed in decides which field a value lands in.
	 */
	public CT_Double forward = null;
	public CT_Double backward = null;
	public CT_Double intercept = null;
	public CT_Boolean dispRSqr = null;
	public CT_Boolean dispEq = null;
	public CT_TrendlineLbl trendlineLbl = null;
	public CT_ExtensionList extLst = null;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// has no attribute.
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String string) {
		ElementRecord handler = null;
		// Names are matched exactly and in any order. A repeated child replaces the record already
		// stored, and fields whose child never appears stay null.
		if ("name".equals(string)) {
			name = new stringType();
			handler = this.name;
		} else if ("spPr".equals(string)) {
			spPr = new CT_ShapeProperties();
			handler = this.spPr;
		} else if ("trendlineType".equals(string)) {
			trendlineType = new CT_TrendlineType();
			handler = this.trendlineType;
		} else if ("order".equals(string)) {
			order = new CT_Order();
			handler = this.order;
		} else if ("period".equals(string)) {
			period = new CT_Period();
			handler = this.period;
		} else if ("forward".equals(string)) {
			forward = new CT_Double();
			handler = this.forward;
		} else if ("backward".equals(string)) {
			backward = new CT_Double();
			handler = this.backward;
		} else if ("intercept".equals(string)) {
			intercept = new CT_Double();
			handler = this.intercept;
		} else if ("dispRSqr".equals(string)) {
			dispRSqr = new CT_Boolean();
			handler = this.dispRSqr;
		} else if ("dispEq".equals(string)) {
			dispEq = new CT_Boolean();
			handler = this.dispEq;
		} else if ("trendlineLbl".equals(string)) {
			trendlineLbl = new CT_TrendlineLbl();
			handler = this.trendlineLbl;
		} else if ("extLst".equals(string)) {
			extLst = new CT_ExtensionList();
			handler = this.extLst;
		} else {
			// An unknown child name throws an unchecked RuntimeException that carries the rejected
			// name, instead of skipping the element.
			throw new RuntimeException("Element 'CT_Trendline' sholdn't have child element '" + string + "'!");
		}
		
		return handler;
	}
}
