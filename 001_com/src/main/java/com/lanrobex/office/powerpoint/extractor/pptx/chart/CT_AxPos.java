/*
 * Record for an axis position that keeps the val attribute as a string and allows no child
 * elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_AxPos extends ElementRecord {
	public String val;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String valStr;
		// The attribute is looked up with an empty namespace URI. If it is missing, valStr is null
		// and new String throws NullPointerException.
		valStr = attributes.getValue("", "val");
		val = new String(valStr);
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String _localName) {
		throw new RuntimeException("Element 'CT_AxPos' sholdn't have child element '" + _localName + "'!");
	}

}
