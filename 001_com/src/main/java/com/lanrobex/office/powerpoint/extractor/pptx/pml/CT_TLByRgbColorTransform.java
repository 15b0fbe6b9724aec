/*
 * Records an RGB colour offset from three required integer attributes and accepts no child
 * elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TLByRgbColorTransform extends ElementRecord{

	public int red;
	
	public int g;
	
	public int b;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException
	{
		// The r attribute is stored in red. A missing or non-integer r, g or b makes
		// Integer.parseInt throw NumberFormatException.
		red = Integer.parseInt(attributes.getValue("r"));
		g = Integer.parseInt(attributes.getValue("g"));
		b = Integer.parseInt(attributes.getValue("b"));
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String qName)
	{
		throw new RuntimeException("Element 'CT_TLByRgbColorTransform' sholdn't have child element '" + qName + "'!");
	}

	
}
