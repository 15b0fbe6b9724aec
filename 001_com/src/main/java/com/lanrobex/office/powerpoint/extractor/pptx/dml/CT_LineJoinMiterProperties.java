/*
 * Reads the optional miter limit lim of a miter line join as an int and accepts no child elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_LineJoinMiterProperties extends ElementRecord{
	/**
	 * Stays 0 when lim is absent. A non-integer value makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	public int lim;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String temp = attributes.getValue("lim");
		if(temp!=null){
			lim = Integer.parseInt(temp);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_"+"LineJoinMiterProperties"+"' sholdn't have child element '"+name+"'!");
	}

}
