/*
 * Keeps the val attribute of a math on/off element as the raw string, without parsing it into a
 * boolean, and rejects every child element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_OnOff extends ElementRecord {
	public String val;

	@Override
	public void setAttributes(Attributes attr) throws SAXException {
		String attrVal = attr
				.getValue(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						"val");
		// A missing attribute leaves val as it was, which is null on a new record, so readers must
		// handle null as well as the literal values.
		if (attrVal != null) {
			this.val = new String(attrVal);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String localName) {
		throw new RuntimeException(
				"Element 'CT_OnOff' sholdn't have child element '" + localName
						+ "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		return getHandlerWithSetMember(null, localName);
	}

}
