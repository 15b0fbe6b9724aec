/*
 * Records one up or down bar element and keeps only its shape properties: an spPr child gets a new
 * CT_ShapeProperties from getHandlerWithSetMember, which the caller then fills.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_UpDownBar extends ElementRecord {

	public CT_ShapeProperties spPr = null;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String string) {
		ElementRecord handler = null;
		
		if ("spPr".equals(string)) {
			this.spPr = new CT_ShapeProperties();
			handler = this.spPr;
		} else {
			// Every other child name throws an unchecked RuntimeException naming the element and
			// child.
			throw new RuntimeException("Element 'CT_UpDownBar' sholdn't have child element '" + string + "'!");
		}
		
		return handler;
	}

}
