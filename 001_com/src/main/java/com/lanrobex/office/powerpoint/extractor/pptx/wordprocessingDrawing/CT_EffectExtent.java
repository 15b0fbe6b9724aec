/*
 * Holds the four long extents l, t, r and b of an effectExtent element; it accepts no child
 * elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.wordprocessingDrawing;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_EffectExtent extends ElementRecord {
	
	public long l; // attribute
	public long t; // attribute
	/**
	 * Holds the value of the r attribute.
	 */
	public long right; // attribute
	public long b; // attribute



	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new RuntimeException("Element 'CT_EffectExtent' sholdn't have child element '"
				+ localName + "'!");
	}

	/**
	 * All four attributes are required. A missing one passes null to Long.parseLong, which throws
	 * NumberFormatException.
	 */
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// <effectExtent>
		String str = attributes.getValue("", "l");
		l = Long.parseLong(str);
		str = attributes.getValue("", "t");
		t = Long.parseLong(str);
		str = attributes.getValue("", "r");
		right = Long.parseLong(str);
		str = attributes.getValue("", "b");
		b = Long.parseLong(str);
	}
}
