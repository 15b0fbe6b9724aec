/*
 * Holds one list entry's displayText and value attributes as strings and rejects every child
 * element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SdtListItem extends ElementRecord {

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		// The local variable is reused for both lookups, but each getValue call reassigns it, so a
		// missing value attribute cannot carry displayText over into value2.
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "displayText");
		if (value != null) {
			displayText = new String(value);
		}
		// The value attribute is stored in the field value2.
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "value");
		if (value != null) {
			value2 = new String(value);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new RuntimeException("Element 'CT_SdtListItem' sholdn't have child element '" + localName + "'!");
	}

	public String displayText;
	public String value2;

}
