/*
 * Holds the single val attribute of an element that has no children; any child name throws
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_String extends ElementRecord {
	public String val;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String tmp; 
		
		// val is required: when it is absent, getValue returns null and new String(null) throws
		// NullPointerException.
		tmp = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		val = new String(tmp);
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_String' sholdn't have child element '" + name + "'!");
	}
}
