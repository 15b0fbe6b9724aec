/*
 * Leaf record that reads one floating-point val attribute and takes no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TLAnimVariantFloatVal extends ElementRecord {

	public double val;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		
		value = attributes.getValue("val");
		// The attribute is required: a missing value or non-numeric text makes parseDouble throw.
		// "0.5" parses, but "half" fails.
		val = Double.parseDouble(value);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String qName)
	{
		throw new RuntimeException("Element 'CT_TLAnimVariantFloatVal' sholdn't have child element '" + qName + "'!");
	}

}
