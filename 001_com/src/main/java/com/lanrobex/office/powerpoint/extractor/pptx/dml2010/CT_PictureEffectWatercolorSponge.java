/*
 * Keeps the two integer attributes of an element that may have no children, read from SAX
 * attributes; a missing attribute keeps its default, and any child element stops parsing with a
 * RuntimeException naming the child.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PictureEffectWatercolorSponge extends ElementRecord {

	public int trans = 0; // xsd:int 
	public int brushSize = 2; // xsd:int 

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		//particle attributes
		{
			// Read with an empty namespace URI, so prefixed attributes are ignored; a value
			// outside the int range or with a fraction makes parseInt throw NumberFormatException.
			String value = attributes.getValue("", "trans"); // xsd:int
			if (value != null) {
				trans = Integer.parseInt(value);
			}
		}
		{
			String value = attributes.getValue("", "brushSize"); // xsd:int
			if (value != null) {
				brushSize = Integer.parseInt(value);
			}
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String localName) {
		//particle child elements
		throw new RuntimeException("Element 'CT_PictureEffectWatercolorSponge' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(java.lang.String localName) {
		// Passes a null namespace, which still throws.
		return getHandlerWithSetMember(null, localName);
	}

}
