/*
 * Leaf record for a color transform with no attributes and no children; the ColorTransformEnum
 * given at construction is its only data.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.properties.ext.ColorTransformEnum;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ComplementTransform extends ElementRecord {
	public ColorTransformEnum type;

	/**
	 * type is set by whoever constructs the record, not read from XML.
	 */
	public CT_ComplementTransform(ColorTransformEnum type) {
		this.type = type;
	}

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String member) {
		// Any child at all throws a RuntimeException.
		throw new RuntimeException("Element 'CT_ComplementTransform' sholdn't have child element '" + member + "'!");
	}
}
