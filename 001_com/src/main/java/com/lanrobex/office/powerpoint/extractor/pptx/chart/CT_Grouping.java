/*
 * Holds the grouping word read from the val attribute of an element without children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Grouping extends ElementRecord{
	public String val;
	
	/**
	 * "standard" remains when val is absent; any other text is copied unchecked, so callers must
	 * cope with unexpected words.
	 */
	public CT_Grouping(){
		val = "standard";
	}
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException{
		String t  = attributes.getValue("", "val");
		if(t != null)
			val = new String(t);
	}
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_Grouping' sholdn't have child element '" + name + "'!");
	}
}
