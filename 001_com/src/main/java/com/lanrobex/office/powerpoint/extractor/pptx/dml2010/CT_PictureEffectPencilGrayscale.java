/*
 * Keeps the two integer attributes of an element that may have no children, read from SAX
 * attributes; an absent attribute leaves its default, so with no attributes trans stays 0 and
 * pencilSize 27.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PictureEffectPencilGrayscale extends ElementRecord {

	public int trans = 0; // xsd:int 
	public int pencilSize = 27; // xsd:int 

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		//particle attributes
		{
			// The empty namespace URI matches only unprefixed attributes; a value with surrounding
			// spaces, such as " 4", makes parseInt throw NumberFormatException.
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
		throw new RuntimeException("Element 'CT_PictureEffectPencilGrayscale' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(java.lang.String localName) {
		// Forwards with a null namespace, which still throws.
		return getHandlerWithSetMember(null, localName);
	}

}
