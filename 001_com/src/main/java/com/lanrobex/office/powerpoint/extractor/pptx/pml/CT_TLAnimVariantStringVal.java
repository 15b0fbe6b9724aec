/*
 * Leaf record that keeps one string val attribute and rejects every child element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TLAnimVariantStringVal extends ElementRecord {

	public String val;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		
		value = attributes.getValue("val");
		// Expects the attribute to be present, since copying a null value throws. An empty string
		// is kept as is.
		val = new String(value);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String qName)
	{
		throw new RuntimeException("Element 'CT_TLAnimVariantStringVal' sholdn't have child element '" + qName + "'!");
	}

}
