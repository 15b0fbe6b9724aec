/*
 * Stores a text control's multiLine attribute as it appears in the markup, without turning it into
 * a boolean, and accepts no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SdtText extends ElementRecord {

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		// A value such as 1 or true is kept verbatim; if the namespaced attribute is missing,
		// multiLine stays null.
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "multiLine");
		if (value != null) {
			multiLine = new String(value);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new RuntimeException("Element 'CT_SdtText' sholdn't have child element '" + localName + "'!");
	}

	public String multiLine;

}
