package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Holds an integer gap size read from the val attribute of an element without children.
 */
public class CT_GapAmount extends ElementRecord{
	public long val;
	
	/**
	 * 150 remains when val is absent; a value such as "300" replaces it, and non-integer text
	 * makes Long.parseLong throw.
	 */
	public CT_GapAmount(){
		val = 150;
	}
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException{
		String t = attributes.getValue("", "val");
		if(t != null)
			val = Long.parseLong(t);
	}
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_GapAmount' sholdn't have child element '" + name + "'!");
	}
}
