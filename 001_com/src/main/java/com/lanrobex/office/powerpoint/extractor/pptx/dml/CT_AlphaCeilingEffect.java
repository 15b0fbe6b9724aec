/*
 * Marker record for an alpha ceiling effect: the element carries no data, so only the record's
 * existence matters; attributes are ignored and any child element throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_AlphaCeilingEffect extends ElementRecord {

	@Override
	public void setAttributes(Attributes attr) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_AlphaCeilingEffect' sholdn't have child element '" + name + "'!");
	}
}
