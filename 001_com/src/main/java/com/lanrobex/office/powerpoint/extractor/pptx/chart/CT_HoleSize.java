package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Holds an integer hole size read from the val attribute of an element without children.
 */
public class CT_HoleSize extends ElementRecord{
	public long val;
	
	public CT_HoleSize(){
		// This value remains only when val is absent; a present val such as "50" replaces it, and
		// non-integer text makes Long.parseLong throw.
		val = 10; //default
	}
	@Override
	public void setAttributes(Attributes attributes) throws SAXException{
		String t = attributes.getValue("","val");
		if(t != null)
			val = Long.parseLong(t);
	}
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_HoleSize' sholdn't have child element '" + name + "'!");
	}
}
