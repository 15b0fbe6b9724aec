/*
 * Routes one of several chart-related element names to a new record. getHandlerWithSetMember
 * creates the matching object (a CT_ChartSpace, CT_RelId, CT_Drawing, CT_Blip, CT_GraphicalObject,
 * CT_OfficeStyleSheet, CT_EmptyElement or CT_BaseStylesOverride), keeps it in its public field and
 * returns it for the caller to fill. Attributes are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.chartDrawing.CT_Drawing;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_BaseStylesOverride;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Blip;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_EmptyElement;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_GraphicalObject;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_OfficeStyleSheet;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class dml_chart2 extends ElementRecord {
	
	public CT_RelId chart = null;
	public CT_EmptyElement themeManager = null;
	public CT_BaseStylesOverride themeOverride = null;
	public CT_GraphicalObject graphic = null;
	public CT_Blip blip = null;
	public CT_OfficeStyleSheet theme = null;
	public CT_ChartSpace chartSpace = null;
	/**
	 * Unlike the other fields, userShapes has no initializer, but as an instance field it still
	 * starts as null.
	 */
	public CT_Drawing userShapes;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String string) {
		ElementRecord handler = null;
		// One instance can handle several of these names, each filling its own field. A second
		// element with the same name replaces the first record.
		if ("chart".equals(string)) {
			this.chart = new CT_RelId();
			handler = this.chart;
		} else if ("chartSpace".equals(string)) {
			this.chartSpace = new CT_ChartSpace();
			handler = this.chartSpace;
		} else if ("userShapes".equals(string)) {
			this.userShapes = new CT_Drawing();
			handler = this.userShapes;
		} else if ("blip".equals(string)) {
			this.blip = new CT_Blip();
			handler = this.blip;
		} else if ("graphic".equals(string)) {
			this.graphic = new CT_GraphicalObject();
			handler = this.graphic;
		} else if ("theme".equals(string)) {
			this.theme = new CT_OfficeStyleSheet();
			handler = this.theme;
		} else if ("themeManager".equals(string)) {
			this.themeManager = new CT_EmptyElement();
			handler = this.themeManager;
		} else if ("themeOverride".equals(string)) {
			this.themeOverride = new CT_BaseStylesOverride();
			handler = this.themeOverride;
		} else {
			// Other names throw an unchecked RuntimeException instead of being skipped.
			throw new RuntimeException("Element 'dml_chart2' sholdn't have child element '" + string + "'!");
		}
		
		return handler;
	}

}
