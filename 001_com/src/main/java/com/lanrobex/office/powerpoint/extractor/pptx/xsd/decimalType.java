/*
 * Parses an element's text into an exact BigDecimal. Any child element throws, and attributes are
 * ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.xsd;

import com.lanrobex.office.powerpoint.extractor.pptx.BaseType;
import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigDecimal;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class decimalType extends ElementRecord implements BaseType {

	public BigDecimal value;
	
	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new RuntimeException("Element 'decimalType' sholdn't have child element '"+localName+"'!");
	}

	public void setAttributes(Attributes attributes) throws SAXException {
	}

	/**
	 * The written scale is kept, so "1.50" and "1.5" are not equal under equals. Empty text or
	 * text with spaces throws NumberFormatException.
	 */
	@Override
	public void setValue(String value) {
		this.value=new BigDecimal(value);
	}
}
