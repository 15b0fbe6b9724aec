/*
 * A marker made of an x child and a y child, each built as its own coordinate record. The element
 * has no attributes that are read.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chartDrawing;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Marker extends ElementRecord {
	public ST_MarkerCoordinateType x;
	public ST_MarkerCoordinateType y;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	/**
	 * A repeated x or y replaces the earlier record. Any other name throws.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord record;
		if ("x".equals(name)) {
			record = x = new ST_MarkerCoordinateType();
		} else if ("y".equals(name)) {
			record = y = new ST_MarkerCoordinateType();
		} else{
			throw new RuntimeException("Element 'CT_Marker' sholdn't have child element '" + name + "'!");
		}
		return record;
	}

}
