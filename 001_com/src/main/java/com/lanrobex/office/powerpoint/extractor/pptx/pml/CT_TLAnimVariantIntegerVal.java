/*
 * Leaf record that reads one integer val attribute and takes no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TLAnimVariantIntegerVal extends ElementRecord {

	public int val;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		
		value = attributes.getValue("val");
		// Required and must fit an int. A missing, decimal or out-of-range value such as "2.5" or
		// "3000000000" throws NumberFormatException.
		val = Integer.parseInt(value);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String qName)
	{
		throw new RuntimeException("Element 'CT_TLAnimVariantIntegerVal' sholdn't have child element '" + qName + "'!");
	}

}
