/*
 * Reads a required whole number from the element's "val" attribute and throws for any child
 * element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Skip extends ElementRecord{
	public long val;
	public void setAttributes(Attributes attrs) throws SAXException {
		String temp = null;
		
		temp = attrs.getValue("", "val");
		// There is no default: a missing attribute passes null to Long.parseLong, which throws
		// NumberFormatException, and until this runs val is 0.
		val = Long.parseLong(temp);
	}
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_Skip' sholdn't have child element '" + name + "'!");
	}
}
