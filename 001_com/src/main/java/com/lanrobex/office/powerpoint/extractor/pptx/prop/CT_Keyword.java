/*
 * Reads the attributes of one keyword entry into two string fields and accepts no child elements,
 * so this record is always a leaf.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.prop;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Keyword extends ElementRecord {

	// Xml data
	public String	unnamed;
	public String	lang;

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
		String str = atts.getValue("");
		if (str != null) {
			this.unnamed = new String(str);
		}
		// xml:lang is looked up by namespace URI and local name rather than by qualified name;
		// when the attribute is missing, getValue returns null and lang stays null.
		str = atts.getValue("http://www.w3.org/XML/1998/namespace", "lang");
		if (str != null) {
			this.lang = new String(str);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_Keyword' sholdn't have child element '" + name + "'!");
	}

}
