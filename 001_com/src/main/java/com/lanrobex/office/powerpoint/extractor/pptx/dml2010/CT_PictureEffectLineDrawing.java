/*
 * Keeps the two integer attributes of an element that may have no children, read from SAX
 * attributes; an absent attribute leaves its default, so with only trans="10" present pencilSize
 * stays 0 and trans becomes 10.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PictureEffectLineDrawing extends ElementRecord {

	public int trans = 25; // xsd:int 
	public int pencilSize = 0; // xsd:int 

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		//particle attributes
		{
			// Empty namespace URI, so only unprefixed attributes are seen; non-integer text makes
			// parseInt throw NumberFormatException.
			String value = attributes.getValue("", "trans"); // xsd:int
			if (value != null) {
				trans = Integer.parseInt(value);
			}
		}
		{
			String value = attributes.getValue("", "pencilSize"); // xsd:int
			if (value != null) {
				pencilSize = Integer.parseInt(value);
			}
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String localName) {
		//particle child elements
		throw new RuntimeException("Element 'CT_PictureEffectLineDrawing' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(java.lang.String localName) {
		// A null namespace changes nothing here; the call still throws.
		return getHandlerWithSetMember(null, localName);
	}

}
