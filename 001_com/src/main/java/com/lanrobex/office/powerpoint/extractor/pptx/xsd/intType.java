/*
 * Parses an element's text into an int. Any child element throws, and attributes are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.xsd;

import com.lanrobex.office.powerpoint.extractor.pptx.BaseType;
import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class intType extends ElementRecord implements BaseType {

	public int value;
	
	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new RuntimeException("Element 'intType' sholdn't have child element '"+localName+"'!");
	}

	public void setAttributes(Attributes attributes) throws SAXException {
	}

	/**
	 * Integer.parseInt accepts -2147483648 to 2147483647 with no whitespace. The text
	 * "2147483648", empty text or null throw NumberFormatException.
	 */
	@Override
	public void setValue(String value) {
		this.value=Integer.parseInt(value);
	}
}
