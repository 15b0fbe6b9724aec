/*
 * Holds a marker size read from the val attribute as a long; the element takes no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_MarkerSize extends ElementRecord {

	public long val;
	
	public CT_MarkerSize() {
		super();
		// Stays 5 when val is absent; a present but non-numeric val makes parseLong throw
		// NumberFormatException.
		val = 5;
	}
	
	@Override
	public void setAttributes(Attributes atts) throws SAXException{
		String tmpVal = atts.getValue("", "val");
		if(tmpVal != null){
			val = Long.parseLong(tmpVal);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_MarkerSize' sholdn't have child element '"+name+"'!");
	}
	

}
