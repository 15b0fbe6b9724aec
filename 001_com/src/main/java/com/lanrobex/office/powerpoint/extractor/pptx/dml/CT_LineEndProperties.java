/*
 * Keeps the type, w and len attributes of a line end as raw strings without checking their values.
 * Any absent attribute leaves its field null. No child elements are accepted.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_LineEndProperties extends ElementRecord{
	
	public String type;
	public String w;
	public String len;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String temp = null;
		// The values are stored unparsed, so turning them into sizes or kinds is left to whatever
		// reads these fields.
		temp = attributes.getValue("type");
		if (temp != null){
			type = new String(temp);
		}
		temp = attributes.getValue("w");
		if (temp != null){
			w = new String(temp);
		}
		temp = attributes.getValue("len");
		if (temp != null){
			len = new String(temp);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_"+"LineEndProperties"+"' sholdn't have child element '"+name+"'!");
	}

}
