/*
 * Models an empty no-bullet element: setAttributes reads nothing, and every child name is refused
 * with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TextNoBullet extends ElementRecord {

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new RuntimeException("Element 'CT_TextNoBullet' sholdn't have child element '" + localName + "'!");
	}
}
