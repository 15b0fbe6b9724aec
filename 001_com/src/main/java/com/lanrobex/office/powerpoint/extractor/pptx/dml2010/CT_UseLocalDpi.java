/*
 * Holds one boolean attribute of an element that may have no children; without val the field stays
 * true, and any child element ends parsing with an exception.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_UseLocalDpi extends ElementRecord {

	public boolean val = true; // xsd:boolean 

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		//particle attributes
		{
			String value = attributes.getValue("", "val"); // xsd:boolean
			if (value != null) {
				// Once val is present, only "true" in any case or "1" keep it true; "0", "yes" or
				// "" turn it false.
				val = Boolean.parseBoolean(value) || "1".equals(value);
			}
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String localName) {
		//particle child elements
		throw new RuntimeException("Element 'CT_UseLocalDpi' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(java.lang.String localName) {
		// Forwards with a null namespace and still throws.
		return getHandlerWithSetMember(null, localName);
	}

}
