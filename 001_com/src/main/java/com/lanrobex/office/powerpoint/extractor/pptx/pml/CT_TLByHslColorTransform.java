/*
 * Records an HSL colour offset from three required integer attributes and rejects every child
 * element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TLByHslColorTransform extends ElementRecord{

	public int h;
	
	public int s;
	
	public int l;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException
	{
		// All three attributes must be present and integral. A missing or non-numeric one makes
		// Integer.parseInt throw NumberFormatException, and the fields assigned before it keep
		// their new values.
		h = Integer.parseInt(attributes.getValue("h"));
		s = Integer.parseInt(attributes.getValue("s"));
		l = Integer.parseInt(attributes.getValue("l"));
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String qName)
	{
		throw new RuntimeException("Element 'CT_TLByHslColorTransform' sholdn't have child element '" + qName + "'!");

	}

}
