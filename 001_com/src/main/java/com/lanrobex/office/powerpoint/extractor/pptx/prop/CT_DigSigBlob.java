/*
 * Holds the single blob child of a digital-signature element as a base64BinaryType;
 * getHandlerWithSetMember creates it on request, and any other child name throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.prop;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.base64BinaryType;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_DigSigBlob extends ElementRecord {
	// element records
	public base64BinaryType blob;

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
		// blank
	}

	/**
	 * A repeated blob child replaces the earlier record, so only the last one survives.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord rec = null;
		if ("blob".equals(name)) {
			this.blob = new base64BinaryType();
			rec = this.blob;
		} else {
			throw new RuntimeException("Element 'CT_DigSigBlob' sholdn't have child element '" + name + "'!");
		}
		return rec;
	}

}
