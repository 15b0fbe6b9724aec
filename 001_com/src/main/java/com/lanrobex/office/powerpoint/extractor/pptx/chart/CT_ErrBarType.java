/*
 * Holds the text value of an error-bar type element, which has no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ErrBarType extends ElementRecord{
	public String val;
	
	/**
	 * "both" remains when the element has no val attribute; otherwise the attribute text is copied
	 * as is, without being checked against any set of allowed words.
	 */
	public CT_ErrBarType(){
		val = "both";
	}
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException{
		String t = attributes.getValue("", "val");
		if(t != null)
			val = new String(t);
	}
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_ErrBarType' sholdn't have child element '" + name + "'!");
	}
}
