/*
 * Holds a ratio element as two long values, n and d, parsed from required attributes; it allows no
 * children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Ratio extends ElementRecord {
	public long n;
	public long d;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {

		// Both attributes are parsed without a presence check, so a missing or non-numeric one
		// throws NumberFormatException.
		n = Long.parseLong(attributes.getValue("n"));
		d = Long.parseLong(attributes.getValue("d"));

	}
	@Override
	public ElementRecord getHandlerWithSetMember(String qName) {

		throw new RuntimeException("Element 'CT_Ratio' sholdn't have child element '" + qName + "'!");
	}

}
