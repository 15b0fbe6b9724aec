/*
 * Parses an element's text into a short field. Any child element throws, and attributes are
 * ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.xsd;

import com.lanrobex.office.powerpoint.extractor.pptx.BaseType;
import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class unsignedByteType extends ElementRecord implements BaseType {

	/**
	 * A short holds 128 to 255, which a byte cannot; for example, "200" stores 200.
	 */
	public short value;
	
	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new RuntimeException("Element 'unsignedByteType' sholdn't have child element '"+localName+"'!");
	}

	public void setAttributes(Attributes attributes) throws SAXException {
	}

	/**
	 * Short.parseShort checks only the short range, so text from "-32768" to "32767" is stored and
	 * other text throws NumberFormatException.
	 */
	@Override
	public void setValue(String value) {
		this.value=Short.parseShort(value);
	}
}
