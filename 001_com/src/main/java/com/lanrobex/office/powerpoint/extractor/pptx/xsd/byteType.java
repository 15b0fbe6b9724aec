/*
 * Parses an element's text into a signed byte. Any child element throws, and attributes are
 * ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.xsd;

import com.lanrobex.office.powerpoint.extractor.pptx.BaseType;
import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class byteType extends ElementRecord implements BaseType {

	public byte value;
	
	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new RuntimeException("Element 'byteType' sholdn't have child element '"+localName+"'!");
	}

	public void setAttributes(Attributes attributes) throws SAXException {
	}

	/**
	 * Byte.parseByte accepts only -128 to 127. The text "128", empty text, null or surrounding
	 * spaces throw NumberFormatException.
	 */
	@Override
	public void setValue(String value) {
		this.value=Byte.parseByte(value);
	}
}
