/*
 * Parses the val attribute of an element into a long and rejects child elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_UnsignedInt extends ElementRecord {

	public long val;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// A missing or non-numeric val makes Long.parseLong throw NumberFormatException. A long
		// holds values such as 4294967295 that would overflow an int.
		val = Long.parseLong(attributes.getValue("", "val"));
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String string) {
		throw new RuntimeException("Element 'CT_UnsignedInt' sholdn't have child element '" + string + "'!");
	}

}
