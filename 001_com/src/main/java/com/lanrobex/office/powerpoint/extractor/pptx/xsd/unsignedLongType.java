/*
 * Parses an element's text into a BigInteger. Any child element throws, and attributes are
 * ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.xsd;

import com.lanrobex.office.powerpoint.extractor.pptx.BaseType;
import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class unsignedLongType extends ElementRecord implements BaseType {

	/**
	 * A BigInteger holds "18446744073709551615", which exceeds Long.MAX_VALUE of
	 * 9223372036854775807.
	 */
	public BigInteger value;
	
	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new RuntimeException("Element 'unsignedLongType' sholdn't have child element '"+localName+"'!");
	}

	public void setAttributes(Attributes attributes) throws SAXException {
	}

	/**
	 * new BigInteger accepts optionally signed decimal digits of any length. Empty text or spaces
	 * throw NumberFormatException.
	 */
	@Override
	public void setValue(String value) {
		this.value=new BigInteger(value);
	}
}
