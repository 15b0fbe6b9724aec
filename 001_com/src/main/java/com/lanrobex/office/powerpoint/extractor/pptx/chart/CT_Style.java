/*
 * Reads a required whole number from the element's "val" attribute and throws for any child
 * element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Style extends ElementRecord{
	public long val;
	public void setAttributes(Attributes attrs) throws SAXException {
		String temp = null;
		
		temp = attrs.getValue("", "val");
		// There is no default: a missing attribute makes Long.parseLong throw
		// NumberFormatException, and val is 0 until this succeeds.
		val = Long.parseLong(temp);
	}
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_Style' sholdn't have child element '" + name + "'!");
	}
}
