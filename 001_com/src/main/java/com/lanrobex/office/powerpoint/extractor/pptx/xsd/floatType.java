/*
 * Parses an element's text into a float. Any child element throws a RuntimeException, and
 * attributes are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.xsd;

import com.lanrobex.office.powerpoint.extractor.pptx.BaseType;
import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class floatType extends ElementRecord implements BaseType {

	public float value;
	
	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new RuntimeException("Element 'floatType' sholdn't have child element '"+localName+"'!");
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	/**
	 * Out-of-range values do not throw: "1e39" becomes Infinity and "1e-50" becomes 0.0. Empty
	 * text throws NumberFormatException.
	 */
	@Override
	public void setValue(String value) {
		this.value=Float.parseFloat(value);
	}
}
