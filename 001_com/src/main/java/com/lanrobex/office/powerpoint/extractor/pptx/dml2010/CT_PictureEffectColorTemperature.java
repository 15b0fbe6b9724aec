/*
 * Leaf record for a color temperature adjustment that holds one optional integer. Child elements
 * are rejected.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PictureEffectColorTemperature extends ElementRecord {
	/**
	 * Default kept when the colorTemp attribute is missing. A parsed value is stored as given,
	 * with no range check.
	 */
	public int colorTemp = 6500;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String s = attributes.getValue("", "colorTemp");
		if (s != null) {
			colorTemp = Integer.parseInt(s);
		}
	}


	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String localName) {
		throw new RuntimeException("Element 'CT_PictureEffectColorTemperature' sholdn't have child element '"+ localName+"'!");	
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		return getHandlerWithSetMember(null, localName);
	}
}
