/*
 * Keeps the val attribute of a preset dash element as text and accepts no child elements, throwing
 * a RuntimeException for any child name.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PresetLineDashProperties extends ElementRecord {
	/**
	 * Stays null when the attribute is absent.
	 */
	public String val;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String tmpAttr0 = null;
		tmpAttr0 = attributes.getValue("val");
		if (tmpAttr0 != null) {
			val = new String(tmpAttr0);
		}
	}
	@Override
	public ElementRecord getHandlerWithSetMember(String qName) {
		throw new RuntimeException(
				"Element 'CT_PresetLineDashProperties' sholdn't have child element '"
						+ qName + "'!");
	}

}
