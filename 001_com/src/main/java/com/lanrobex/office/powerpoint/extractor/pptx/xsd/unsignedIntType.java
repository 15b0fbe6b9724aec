/*
 * Parses an element's text into a long field. Any child element throws, and attributes are
 * ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.xsd;

import com.lanrobex.office.powerpoint.extractor.pptx.BaseType;
import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class unsignedIntType extends ElementRecord implements BaseType {

	/**
	 * A long holds values up to 4294967295, above the int maximum of 2147483647.
	 */
	public long value;
	
	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new RuntimeException("Element 'unsignedIntType' sholdn't have child element '"+localName+"'!");
	}

	public void setAttributes(Attributes attributes) throws SAXException {
	}

	/**
	 * Long.parseLong checks only the long range. Empty text, spaces or null throw
	 * NumberFormatException.
	 */
	@Override
	public void setValue(String value) {
		this.value=Long.parseLong(value);
	}
}
