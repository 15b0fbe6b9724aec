/*
 * Keeps the two integer attributes of an element that may have no children, read from SAX
 * attributes; an absent attribute leaves its field default in place, and any child element ends
 * parsing with an exception.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PictureEffectGlowDiffused extends ElementRecord {

	public int trans = 0; // xsd:int 
	public int intensity = 5; // xsd:int 

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		//particle attributes
		{
			// Unprefixed attributes only, because the namespace URI is empty; text such as "5.5"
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
		throw new RuntimeException("Element 'CT_PictureEffectGlowDiffused' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(java.lang.String localName) {
		// A null namespace still reaches the throwing overload.
		return getHandlerWithSetMember(null, localName);
	}

}
