/*
 * Holds a logarithm base parsed as a double from the val attribute; the element takes no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_LogBase extends ElementRecord {

	public double val;
	
	public CT_LogBase() {
		super();
	}
	
	@Override
	public void setAttributes(Attributes atts) throws SAXException{
		String tmpVal;
		tmpVal = atts.getValue("", "val");
		// parseDouble throws when val is absent or not numeric; for example, 10 gives 10.0 but abc
		// fails.
		val = Double.parseDouble(tmpVal);
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_LogBase' sholdn't have child element '"+name+"'!");
	}
	

}
