/*
 * Parses an element's text into a double. Any child element throws a RuntimeException, and
 * attributes are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.xsd;

import com.lanrobex.office.powerpoint.extractor.pptx.BaseType;
import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class doubleType extends ElementRecord implements BaseType {

	public double value;
	
	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new RuntimeException("Element 'doubleType' sholdn't have child element '"+localName+"'!");
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	/**
	 * Double.parseDouble trims surrounding whitespace and accepts "NaN" and "Infinity". Empty text
	 * throws NumberFormatException, and null throws NullPointerException.
	 */
	@Override
	public void setValue(String value) {
		this.value=Double.parseDouble(value);
	}
}
