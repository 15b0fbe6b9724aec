/*
 * Keeps the val attribute of a date-mapping element as a raw string and accepts no child elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SdtDateMappingType extends ElementRecord {

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		// If the namespaced val attribute is missing, val stays null; the text is stored without
		// any check against a fixed set of values.
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		if (value != null) {
			val = new String(value);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new RuntimeException("Element 'CT_SdtDateMappingType' sholdn't have child element '" + localName + "'!");
	}

	public String val;

}
