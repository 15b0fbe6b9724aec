/*
 * Keeps an element's text as a byte array. Any child element makes getHandlerWithSetMember throw,
 * and attributes are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.xsd;

import com.lanrobex.office.powerpoint.extractor.pptx.BaseType;
import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class base64BinaryType extends ElementRecord implements BaseType {
	
	public byte[] value;
	
	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new RuntimeException("Element 'base64BinaryType' sholdn't have child element '"+localName+"'!");
	}

	public void setAttributes(Attributes attributes) throws SAXException {
	}

	/**
	 * The stored bytes are the characters of the text in the platform default charset, so "QQ=="
	 * yields the four bytes of those characters.
	 */
	@Override
	public void setValue(String value) {
		// TODO: we need decode value to byte array.
		
		this.value=value.getBytes();
	}
}
