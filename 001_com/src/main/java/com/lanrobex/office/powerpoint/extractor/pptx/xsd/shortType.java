/*
 * Parses an element's text into a short. Any child element throws, and attributes are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.xsd;

import com.lanrobex.office.powerpoint.extractor.pptx.BaseType;
import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class shortType  extends ElementRecord implements BaseType {

	public short value;
	
	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new RuntimeException("Element 'shortType' sholdn't have child element '"+localName+"'!");
	}

	public void setAttributes(Attributes attributes) throws SAXException {
	}

	/**
	 * Short.parseShort accepts only -32768 to 32767. The text "32768", empty text, null or
	 * surrounding spaces throw NumberFormatException.
	 */
	@Override
	public void setValue(String value) {
		this.value=Short.parseShort(value);
	}
}
