/*
 * Keeps the one integer attribute of an element that may have no children; without an amount
 * attribute the value stays 0, and any child element ends parsing with an exception.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PictureEffectSharpenSoften extends ElementRecord {

	public int amount = 0; // xsd:int 

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		//particle attributes
		{
			// Only the unprefixed attribute matches; a sign is accepted, so "-25" gives -25, while
			// "2.5" throws.
			String value = attributes.getValue("", "amount"); // xsd:int
			if (value != null) {
				amount = Integer.parseInt(value);
			}
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String localName) {
		//particle child elements
		throw new RuntimeException("Element 'CT_PictureEffectSharpenSoften' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(java.lang.String localName) {
		// Forwards with a null namespace and still throws.
		return getHandlerWithSetMember(null, localName);
	}

}
