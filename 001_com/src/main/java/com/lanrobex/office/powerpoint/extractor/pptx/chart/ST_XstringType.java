/*
 * Collects an element's text into value through the BaseType setValue call; it keeps no attributes
 * and allows no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.BaseType;
import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ST_XstringType extends ElementRecord implements BaseType{

	public String value;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String string) {
		throw new RuntimeException("Element 'ST_XstringType' sholdn't have child element '" + string + "'!");
	}

	@Override
	public void setValue(String value) {
		// Text appends across calls: "ab" followed by "cd" leaves "abcd", and value stays null
		// until the first call.
		this.value = this.value != null ? (this.value + value) : value;
	}
	
}
