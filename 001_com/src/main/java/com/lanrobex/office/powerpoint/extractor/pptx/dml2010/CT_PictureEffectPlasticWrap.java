/*
 * Keeps the two integer attributes of an element that may have no children, read from SAX
 * attributes; a missing attribute keeps its default, and any child element ends parsing with an
 * exception naming that child.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PictureEffectPlasticWrap extends ElementRecord {

	public int trans = 0; // xsd:int 
	public int smoothness = 5; // xsd:int 

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		//particle attributes
		{
			// The empty namespace URI matches only unprefixed attributes; text that is not a whole
			// number makes parseInt throw NumberFormatException.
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
		throw new RuntimeException("Element 'CT_PictureEffectPlasticWrap' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(java.lang.String localName) {
		// A null namespace makes no difference; the call throws.
		return getHandlerWithSetMember(null, localName);
	}

}
