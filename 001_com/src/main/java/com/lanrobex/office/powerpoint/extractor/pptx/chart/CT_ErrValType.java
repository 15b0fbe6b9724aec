/*
 * Holds the text value of an error-value-type element, which takes no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ErrValType extends ElementRecord{
	public String val;
	/**
	 * "fixedVal" remains when the element has no val attribute; when val is present its text
	 * replaces it unchecked.
	 */
	public CT_ErrValType(){
		val = "fixedVal";
	}
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException{
		String t = attributes.getValue("", "val");
		if(t != null)
			val =  new String(t);
	}
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_ErrValType' sholdn't have child element '" + name + "'!");
	}
}
