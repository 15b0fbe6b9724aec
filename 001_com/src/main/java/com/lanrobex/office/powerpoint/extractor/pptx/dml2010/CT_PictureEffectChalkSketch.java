/*
 * Leaf record for a chalk sketch effect with optional integer trans and pressure, both defaulting
 * to 0. Any child element throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PictureEffectChalkSketch extends ElementRecord {
	public int trans = 0;

	public int pressure = 0;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String s = attributes.getValue("", "trans");
		if (s != null) {
			trans = Integer.parseInt(s);
		}
		 // Checked independently of trans, so a missing pressure keeps 0 even when trans was set.
		 s = attributes.getValue("", "pressure");
		if (s != null) {
			pressure = Integer.parseInt(s);
		}
	}


	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String localName) {
		throw new RuntimeException("Element 'CT_PictureEffectChalkSketch' sholdn't have child element '"+ localName+"'!");	
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		return getHandlerWithSetMember(null, localName);
	}
}
