/*
 * Record for an alpha bi-level effect with one required integer threshold and no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_AlphaBiLevelEffect extends ElementRecord {
	public int thresh;

	@Override
	public void setAttributes(Attributes attr) throws SAXException {
		// parseInt throws NumberFormatException on a missing or non-integer thresh; e.g. "50000"
		// gives 50000 but "50%" fails.
		this.thresh = Integer.parseInt(attr.getValue("thresh"));
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_AlphaBiLevelEffect' sholdn't have child element '" + name + "'!");
	}
}
