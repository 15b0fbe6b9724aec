/*
 * Holds an integer height percentage read from the val attribute of an element without children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_HPercent extends ElementRecord{
	public long val;
	
	/**
	 * 100 remains when val is absent; non-integer text such as "50%" makes Long.parseLong throw
	 * NumberFormatException.
	 */
	public CT_HPercent(){
		val = 100;
	}
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException{
		
		String t = attributes.getValue("", "val");
		if(t != null)
			val = Long.parseLong(t);
	}
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_HPercent' sholdn't have child element '" + name + "'!");
	}
}
