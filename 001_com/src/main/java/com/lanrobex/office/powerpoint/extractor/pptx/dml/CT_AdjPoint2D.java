/*
 * Holds a two-dimensional point whose x and y attributes are kept as raw strings, not parsed to
 * numbers, so callers must interpret them.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_AdjPoint2D extends ElementRecord {

	public String x;
	public String y;

	@Override
	public void setAttributes(Attributes attr) throws SAXException {
		String attrValue;
		attrValue = attr.getValue("x");
		// Both coordinates are required: a missing x or y throws a NullPointerException here.
		this.x = new String(attrValue);
		attrValue = attr.getValue("y");
		this.y = new String(attrValue);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_AdjPoint2D' sholdn't have child element '" + name + "'!");
	}

}
