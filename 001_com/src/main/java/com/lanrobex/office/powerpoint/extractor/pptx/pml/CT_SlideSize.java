/*
 * Leaf record for a width and height pair plus an optional type label.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SlideSize extends ElementRecord {

	public int cx, cy;
	public String type;
	
	public CT_SlideSize() {
		super();
		// Default kept when the type attribute is absent.
		type = "custom";
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// Both dimensions must be present and fit an int. A missing or non-numeric value makes
		// parseInt throw NumberFormatException: cx="9144000" parses, but cx="12.5" fails.
		cx = Integer.parseInt(attributes.getValue("cx"));
		cy = Integer.parseInt(attributes.getValue("cy"));
		String value = attributes.getValue("type");
		if (value != null) {
			type = new String(value);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String qName)
	{
		throw new RuntimeException("Element 'CT_SlideSize' sholdn't have child element '" + qName + "'!");
	}

}
