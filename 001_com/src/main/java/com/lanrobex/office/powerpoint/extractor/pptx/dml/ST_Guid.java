/*
 * Record for an element that takes no attributes and accepts no children; any child name makes
 * getHandlerWithSetMember throw RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ST_Guid extends ElementRecord {

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'ST_Guid' sholdn't have child element '" + name + "'!");
	}

}
