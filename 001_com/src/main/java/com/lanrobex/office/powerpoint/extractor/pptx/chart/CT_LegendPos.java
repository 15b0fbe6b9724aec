/*
 * Holds a legend position code read from the val attribute; the element takes no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_LegendPos extends ElementRecord {

	public String val;
	
	public CT_LegendPos() {
		super();
		// Defaults to r, which is kept whenever setAttributes finds no val attribute.
		val="r";
	}
	
	@Override
	public void setAttributes(Attributes atts) throws SAXException{
		String tmpVal = atts.getValue("", "val");
		if(tmpVal!=null)
			val=new String(tmpVal);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_LegendPos' sholdn't have child element '"+name+"'!");
	}
	

}
