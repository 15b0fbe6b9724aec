/*
 * Holds one boolean attribute of an element that may have no children; without val the field stays
 * false, and any child element stops parsing with an exception.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ShadowObscured extends ElementRecord {

	public boolean val = false; // xsd:boolean 

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		//particle attributes
		{
			String value = attributes.getValue("", "val"); // xsd:boolean
			if (value != null) {
				// True for "true" in any case or for "1"; every other value, "0" or "yes"
				// included, gives false.
				val = Boolean.parseBoolean(value) || "1".equals(value);
			}
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String localName) {
		//particle child elements
		throw new RuntimeException("Element 'CT_ShadowObscured' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(java.lang.String localName) {
		// A null namespace still reaches the throw.
		return getHandlerWithSetMember(null, localName);
	}

}
