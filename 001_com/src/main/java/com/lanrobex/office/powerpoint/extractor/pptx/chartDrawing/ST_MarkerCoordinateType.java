/*
 * Record for a marker coordinate value: it reads one numeric attribute and accepts no child
 * elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chartDrawing;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ST_MarkerCoordinateType extends ElementRecord {
	public double unnamed;

	@Override
	public void setAttributes(Attributes attr) throws SAXException {
		// Double.parseDouble throws if the looked-up value is missing or not a number, so no
		// default is ever stored in unnamed.
		unnamed = Double.parseDouble(attr.getValue("",""));
		
	}
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'ST_MarkerCoordinateType' sholdn't have child element '" + name + "'!");
	}
}
