/*
 * Record for a simple-typed value: attributes are ignored, and children are rejected with
 * RuntimeException. Its text arrives through BaseType.setValue and is kept in value.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.BaseType;
import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ST_GuidType extends ElementRecord implements BaseType {

	public String value;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'ST_GuidType' sholdn't have child element '" + name + "'!");
	}

	@Override
	public void setValue(String value) {
		// Stores the given reference as is, with no check of its format; a later call overwrites
		// it.
		this.value = value;
	}
}
