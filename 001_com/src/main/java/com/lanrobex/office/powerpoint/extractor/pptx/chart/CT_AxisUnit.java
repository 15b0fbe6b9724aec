/*
 * Record for an axis unit that parses its val attribute as a double; child elements are rejected.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_AxisUnit extends ElementRecord {
	public double val;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String valStr;
		valStr = attributes.getValue("", "val");
		// For example, "0.5" becomes 0.5. A missing attribute throws NullPointerException and
		// non-numeric text throws NumberFormatException.
		val = Double.parseDouble(valStr);
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String _localName) {
		throw new RuntimeException("Element 'CT_AxisUnit' sholdn't have child element '" + _localName + "'!");
	}

}
