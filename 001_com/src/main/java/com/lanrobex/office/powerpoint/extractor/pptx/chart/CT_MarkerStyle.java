/*
 * Holds a marker style code copied from the val attribute; the element takes no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_MarkerStyle extends ElementRecord {

	public String val;
	
	public CT_MarkerStyle() {
		super();
	}
	
	@Override
	public void setAttributes(Attributes atts) throws SAXException{
		String tmpVal = atts.getValue("", "val");
		// new String on a null value throws NullPointerException, so val must be present; before
		// setAttributes runs, val is null.
		val=new String(tmpVal);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_MarkerStyle' sholdn't have child element '"+name+"'!");
	}
	

}
