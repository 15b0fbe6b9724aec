/*
 * Keeps the two integer attributes of an element that may have no children, read from SAX
 * attributes; an absent attribute leaves its default, so intensity="8" alone gives intensity 8 and
 * trans 0.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PictureEffectPaintStrokes extends ElementRecord {

	public int trans = 0; // xsd:int 
	public int intensity = 5; // xsd:int 

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		//particle attributes
		{
			// Read from unprefixed attributes only, via the empty namespace URI; text like "1e2"
			// makes parseInt throw NumberFormatException.
			String value = attributes.getValue("", "trans"); // xsd:int
			if (value != null) {
				trans = Integer.parseInt(value);
			}
		}
		{
			String value = attributes.getValue("", "intensity"); // xsd:int
			if (value != null) {
				intensity = Integer.parseInt(value);
			}
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String localName) {
		//particle child elements
		throw new RuntimeException("Element 'CT_PictureEffectPaintStrokes' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(java.lang.String localName) {
		// A null namespace makes no difference; the call still throws.
		return getHandlerWithSetMember(null, localName);
	}

}
