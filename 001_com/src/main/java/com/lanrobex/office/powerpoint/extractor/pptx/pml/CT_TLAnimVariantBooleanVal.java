/*
 * Leaf record that reads one boolean val attribute and takes no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TLAnimVariantBooleanVal extends ElementRecord {

	public boolean val;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		
		value = attributes.getValue("val");
		// A missing attribute gives false, since parseBoolean(null) is false and null is not "1".
		// Either "1" or "true" in any case gives true.
		val = Boolean.parseBoolean(value) || "1".equals(value);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String qName)
	{
		throw new RuntimeException("Element 'CT_TLAnimVariantBooleanVal' sholdn't have child element '" + qName + "'!");
	}

}
