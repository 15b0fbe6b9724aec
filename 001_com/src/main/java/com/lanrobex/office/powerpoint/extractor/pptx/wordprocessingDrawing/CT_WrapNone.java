/*
 * Marks the no-wrap choice by its presence alone; it has no fields and accepts no child elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.wordprocessingDrawing;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_WrapNone extends ElementRecord {



	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new RuntimeException("Element 'CT_WrapNone' sholdn't have child element '"
				+ localName + "'!");
	}

	/**
	 * Nothing is read, so any attributes on the element are ignored.
	 */
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// <wrapNone>
	}


}
