/*
 * Keeps the two integer attributes of an element that may have no children, read from SAX
 * attributes; a missing attribute keeps its default, so an element with no attributes leaves trans
 * at 15 and smoothness at 3.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PictureEffectGlowEdges extends ElementRecord {

	public int trans = 15; // xsd:int 
	public int smoothness = 3; // xsd:int 

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		//particle attributes
		{
			// The empty namespace URI matches only unprefixed attributes; a value like "abc" makes
			// parseInt throw NumberFormatException.
			String value = attributes.getValue("", "trans"); // xsd:int
			if (value != null) {
				trans = Integer.parseInt(value);
			}
		}
		{
			String value = attributes.getValue("", "smoothness"); // xsd:int
			if (value != null) {
				smoothness = Integer.parseInt(value);
			}
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String localName) {
		//particle child elements
		throw new RuntimeException("Element 'CT_PictureEffectGlowEdges' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(java.lang.String localName) {
		// Passes a null namespace, which still ends in the exception.
		return getHandlerWithSetMember(null, localName);
	}

}
