/*
 * Accepts no child elements, throwing RuntimeException for any of them, and ignores all
 * attributes.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.wordprocessingDrawing;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ST_AlignH extends ElementRecord {

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new RuntimeException("Element 'ST_AlignH' sholdn't have child element '"
				+ localName + "'!");
	}

	/**
	 * Nothing is stored, so all attributes are dropped.
	 */
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}
	
	
}
