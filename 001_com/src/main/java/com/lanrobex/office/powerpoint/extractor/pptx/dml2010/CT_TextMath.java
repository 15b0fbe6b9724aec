/*
 * Accepts an element that carries no stored data: every attribute is ignored and any child element
 * ends parsing with a RuntimeException naming it.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TextMath extends ElementRecord {

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		//particle attributes
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String localName) {
		//particle child elements
		throw new RuntimeException("Element 'CT_TextMath' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(java.lang.String localName) {
		// A null namespace still ends in the exception.
		return getHandlerWithSetMember(null, localName);
	}

}
