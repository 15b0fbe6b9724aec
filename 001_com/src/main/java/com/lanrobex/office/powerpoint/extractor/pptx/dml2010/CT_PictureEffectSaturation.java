/*
 * Keeps the one integer attribute of an element that may have no children; with no sat attribute
 * the value stays 100, and any child element stops parsing with an exception.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PictureEffectSaturation extends ElementRecord {

	public int sat = 100; // xsd:int 

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		//particle attributes
		{
			// Empty namespace URI, so only unprefixed sat is read; "abc" throws
			// NumberFormatException.
			String value = attributes.getValue("", "sat"); // xsd:int
			if (value != null) {
				sat = Integer.parseInt(value);
			}
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String localName) {
		//particle child elements
		throw new RuntimeException("Element 'CT_PictureEffectSaturation' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(java.lang.String localName) {
		// A null namespace still reaches the throw.
		return getHandlerWithSetMember(null, localName);
	}

}
