/*
 * Stores two attributes of a text element, the unnamed one and xml:space from the XML namespace,
 * and rejects any child element with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Text extends ElementRecord {

	public String unnamed;

	public String space;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String val = attrs.getValue("", "");
		// an attribute with an empty name is normally absent
		if (val != null) {
			this.unnamed = new String(val);
		}
		val = attrs.getValue("http://www.w3.org/XML/1998/namespace", "space");
		if (val != null) {
			// The xml:space value is kept as written without checking, and the field stays null
			// when the attribute is absent.
			this.space = new String(val);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localname) {
		throw new RuntimeException("Element 'CT_Text' sholdn't have child element '" + localname + "'!");
	}

}
