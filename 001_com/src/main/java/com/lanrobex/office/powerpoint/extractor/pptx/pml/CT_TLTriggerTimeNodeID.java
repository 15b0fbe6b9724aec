/*
 * Record for an element carrying a single numeric val attribute, parsed to a long; child elements
 * are rejected.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TLTriggerTimeNodeID extends ElementRecord {
	public long val;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// val is required and must be a decimal integer in long range; an absent value or text
		// like "4a" throws NumberFormatException.
		val = Long.parseLong(attributes.getValue("val"));
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_TLTriggerTimeNodeID' sholdn't have child element '" + name + "'!");
	}
}
