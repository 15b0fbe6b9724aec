/*
 * Holds an XY adjust-handle element. setAttributes keeps the guide references and the min/max
 * limits for both axes as raw strings. The one allowed child, pos, becomes a new CT_AdjPoint2D
 * that is stored and returned for the parser to fill.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_XYAdjustHandle extends ElementRecord {

	public String gdRefX;
	public String minX;
	public String maxX;
	public String gdRefY;
	public String minY;
	public String maxY;
	public CT_AdjPoint2D pos;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// Attributes are looked up by qualified name only, and values are kept as text with no
		// numeric parsing. An absent attribute leaves its field null rather than defaulting to a
		// number.
		String value = attributes.getValue("gdRefX");
		if (value != null)
			gdRefX = new String(value);

		value = attributes.getValue("minX");
		if (value != null)
			minX = new String(value);

		value = attributes.getValue("maxX");
		if (value != null)
			maxX = new String(value);

		value = attributes.getValue("gdRefY");
		if (value != null)
			gdRefY = new String(value);

		value = attributes.getValue("minY");
		if (value != null)
			minY = new String(value);

		value = attributes.getValue("maxY");
		if (value != null)
			maxY = new String(value);

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// A second pos element replaces the first; any other child name throws RuntimeException.
		if ("pos".equals(name)) {
			pos = new CT_AdjPoint2D();
			return pos;
		}
		throw new RuntimeException("Element 'CT_XYAdjustHandle' sholdn't have child element '" + name + "'!");
	}
}
