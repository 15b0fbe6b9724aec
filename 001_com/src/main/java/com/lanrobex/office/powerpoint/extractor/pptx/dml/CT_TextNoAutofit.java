/*
 * Stands for an empty no-autofit element: attributes are ignored, and any child element triggers a
 * RuntimeException that names it.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TextNoAutofit extends ElementRecord {

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new RuntimeException(
				"Element 'CT_TextNoAutofit' sholdn't have child element '" + localName + "'!");
	}
}
