package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Holds an integer label offset read from the val attribute of an element without children.
 */
public class CT_LblOffset extends ElementRecord{
	public long val;
	
	/**
	 * 100 remains when val is absent; non-integer text such as "1.5" makes Long.parseLong throw
	 * NumberFormatException.
	 */
	public CT_LblOffset(){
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
		throw new RuntimeException("Element 'CT_LblOffset' sholdn't have child element '" + name + "'!");
	}
}
