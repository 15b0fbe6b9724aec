/*
 * Reads the optional hue, sat and lum attributes of an HSL effect as plain integers and accepts no
 * child elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_HSLEffect extends ElementRecord{
	/**
	 * Each value stays 0 when its attribute is absent. A present but non-numeric value makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	public int hue = 0;
	public int sat = 0;
	public int lum = 0;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String temp = null;
		temp = attributes.getValue("hue");
		if(temp!=null){
			hue = Integer.parseInt(temp);
		}
		temp = attributes.getValue("sat");
		if(temp!=null){
			sat = Integer.parseInt(temp);
		}
		temp = attributes.getValue("lum");
		if(temp!=null){
			lum = Integer.parseInt(temp);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_"+"HSLEffect"+"' sholdn't have child element '"+name+"'!");
	}

}
