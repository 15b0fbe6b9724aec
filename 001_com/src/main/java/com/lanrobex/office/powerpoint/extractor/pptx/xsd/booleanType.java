/*
 * Reads an element's text as a boolean. Any child element is refused with a RuntimeException, and
 * attributes are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.xsd;

import com.lanrobex.office.powerpoint.extractor.pptx.BaseType;
import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class booleanType extends ElementRecord implements BaseType {

	public boolean value;
	
	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new RuntimeException("Element 'booleanType' sholdn't have child element '"+localName+"'!");
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	/**
	 * True for "true" in any letter case or for "1". Anything else, including "0", " true" with a
	 * space, or null, gives false without throwing.
	 */
	@Override
	public void setValue(String value) {
		this.value=(Boolean.parseBoolean(value) || "1".equals(value));
	}
}
