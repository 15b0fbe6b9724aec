/*
 * Keeps the two integer attributes of an element that may have no children, read from SAX
 * attributes; a missing attribute keeps its default, and any child element stops parsing with an
 * exception naming the child.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PictureEffectMarker extends ElementRecord {

	public int trans = 0; // xsd:int 
	public int size = 97; // xsd:int 

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		//particle attributes
		{
			// Read with an empty namespace URI; a value beyond the int range, such as
			// "3000000000", makes parseInt throw.
			String value = attributes.getValue("", "trans"); // xsd:int
			if (value != null) {
				trans = Integer.parseInt(value);
			}
		}
		{
			String value = attributes.getValue("", "size"); // xsd:int
			if (value != null) {
				size = Integer.parseInt(value);
			}
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String localName) {
		//particle child elements
		throw new RuntimeException("Element 'CT_PictureEffectMarker' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(java.lang.String localName) {
		// A null namespace still reaches the throwing overload.
		return getHandlerWithSetMember(null, localName);
	}

}
