/*
 * Represents a grayscale effect element that takes no attributes and no children. setAttributes
 * ignores everything, and any child element throws a RuntimeException naming its local name.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GrayscaleEffect extends ElementRecord {

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new RuntimeException("Element 'CT_GrayscaleEffect' sholdn't have child element '" + localName + "'!");
	}

}
