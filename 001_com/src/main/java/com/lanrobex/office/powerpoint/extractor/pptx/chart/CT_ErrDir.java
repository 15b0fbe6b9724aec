/*
 * Holds the text value of an error-direction element, which takes no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ErrDir extends ElementRecord{
	public String val;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException{
		// There is no default and no null check, so the val attribute is required: new
		// String(null) throws NullPointerException.
		String t = attributes.getValue("", "val");
		val = new String(t);
		
	}
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_ErrDir' sholdn't have child element '" + name + "'!");
	}
}
