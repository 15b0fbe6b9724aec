/*
 * Record for an element with no children: setAttributes copies the optional size and units
 * attributes as strings and parses height and width into BigDecimal, leaving each field null when
 * its attribute is absent, while both child lookups throw.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.ink;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigDecimal;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ActiveAreaType extends ElementRecord {

	/**
	 *  Attributes
	 */
	public String size;
	public BigDecimal height;
	public BigDecimal width;
	public String units;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String value;
		value = attrs.getValue("", "size");
		if(value != null){
			size = new String(value);
		}
		value = attrs.getValue("", "height");
		if(value != null){
			// Parsing goes through a double first, so "1e3" becomes 1000.0, and a non-numeric
			// value throws NumberFormatException.
			height = BigDecimal.valueOf(Double.parseDouble(value));
		}
		value = attrs.getValue("", "width");
		if(value != null){
			width = BigDecimal.valueOf(Double.parseDouble(value));
		}
		value = attrs.getValue("", "units");
		if(value != null){
			units = new String(value);
		}

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String namespace,String name) {

		throw new RuntimeException("Element 'ActiveAreaType' sholdn't have child element '" + name + "'!");
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		return getHandlerWithSetMember(null, name);
	}
}
