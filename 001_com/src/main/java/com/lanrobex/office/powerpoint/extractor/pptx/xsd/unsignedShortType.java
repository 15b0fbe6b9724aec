/*
 * Parses an element's text into an int field. Any child element throws, and attributes are
 * ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.xsd;

import com.lanrobex.office.powerpoint.extractor.pptx.BaseType;
import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class unsignedShortType extends ElementRecord implements BaseType {

	/**
	 * An int holds 32768 to 65535, which a short cannot; for example, "65535" stores 65535.
	 */
	public int value;
	
	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new RuntimeException("Element 'unsignedShortType' sholdn't have child element '"+localName+"'!");
	}

	public void setAttributes(Attributes attributes) throws SAXException {
	}

	/**
	 * Integer.parseInt checks only the int range. Empty text, spaces or null throw
	 * NumberFormatException.
	 */
	@Override
	public void setValue(String value) {
		this.value=Integer.parseInt(value);
	}
}
