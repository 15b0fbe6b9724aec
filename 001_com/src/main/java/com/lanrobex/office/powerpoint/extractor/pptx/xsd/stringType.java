/*
 * Stores an element's text as a string. Any child element makes getHandlerWithSetMember throw, and
 * attributes are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.xsd;

import com.lanrobex.office.powerpoint.extractor.pptx.BaseType;
import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class stringType extends ElementRecord implements BaseType {

	public String value;
	
	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new RuntimeException("Element 'stringType' sholdn't have child element '"+localName+"'!");
	}

	public void setAttributes(Attributes attributes) throws SAXException {
	}

	/**
	 * Repeated calls append in order, so "ab" then "cd" gives "abcd". The first call stores its
	 * argument as is, replacing the initial null.
	 */
	@Override
	public void setValue(String value) {
		this.value= (this.value!=null) ? (this.value+value) : value;
	}
}
