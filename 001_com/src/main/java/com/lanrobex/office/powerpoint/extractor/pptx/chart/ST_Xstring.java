/*
 * Accepts an element while ignoring its attributes and storing nothing, and throws for any child
 * element name.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ST_Xstring extends ElementRecord {

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String string) {
		// The exception message carries the rejected child name.
		throw new RuntimeException("Element 'ST_Xstring' sholdn't have child element '" + string + "'!");
	}
}
