/*
 * Record for an alpha outset effect holding one radius and no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_AlphaOutsetEffect extends ElementRecord {

	public long rad = 0;
	
	@Override
	public void setAttributes(Attributes attr) throws SAXException {
		String temp = attr.getValue("rad");
		// rad is parsed as a long and stays 0 when absent; e.g. rad="12700" gives 12700, while a
		// non-integer throws NumberFormatException.
		if (temp != null ) rad = Long.parseLong(temp);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_AlphaOutsetEffect' sholdn't have child element '" + name + "'!");
	}
}
