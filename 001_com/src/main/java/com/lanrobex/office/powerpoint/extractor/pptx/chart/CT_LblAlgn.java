package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Holds the label-alignment word read from the val attribute of an element without children.
 */
public class CT_LblAlgn extends ElementRecord{
	public String val;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException{
		// With no default and no null check, val is required: new String(null) throws
		// NullPointerException.
		String t= attributes.getValue("", "val");
		val = new String(t);
	}
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_LblAlgn' sholdn't have child element '" + name + "'!");
	}
}
