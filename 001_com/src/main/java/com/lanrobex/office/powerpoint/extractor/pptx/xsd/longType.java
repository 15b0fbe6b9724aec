/*
 * Parses an element's text into a long. Any child element throws, and attributes are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.xsd;

import com.lanrobex.office.powerpoint.extractor.pptx.BaseType;
import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class longType extends ElementRecord implements BaseType {

	public long value;
	
	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new RuntimeException("Element 'longType' sholdn't have child element '"+localName+"'!");
	}

	public void setAttributes(Attributes attributes) throws SAXException {
	}

	/**
	 * Long.parseLong allows no surrounding whitespace. Text outside the long range, empty text or
	 * null throw NumberFormatException.
	 */
	@Override
	public void setValue(String value) {
		this.value=Long.parseLong(value);
	}
}
