/*
 * Keeps the two integer attributes of an element that may have no children, read from SAX
 * attributes; an absent attribute leaves its default, so an element without attributes keeps trans
 * 0 and scaling 34.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PictureEffectTexturizer extends ElementRecord {

	public int trans = 0; // xsd:int 
	public int scaling = 34; // xsd:int 

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		//particle attributes
		{
			// Only unprefixed attributes match the empty namespace URI; non-integer text makes
			// parseInt throw NumberFormatException.
			String value = attributes.getValue("", "trans"); // xsd:int
			if (value != null) {
				trans = Integer.parseInt(value);
			}
		}
		{
			String value = attributes.getValue("", "scaling"); // xsd:int
			if (value != null) {
				scaling = Integer.parseInt(value);
			}
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String localName) {
		//particle child elements
		throw new RuntimeException("Element 'CT_PictureEffectTexturizer' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(java.lang.String localName) {
		// A null namespace still ends in the exception.
		return getHandlerWithSetMember(null, localName);
	}

}
