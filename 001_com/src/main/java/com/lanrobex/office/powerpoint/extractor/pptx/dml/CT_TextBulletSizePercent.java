/*
 * Records the single val attribute of a bullet-size percentage element as an int and rejects every
 * child element with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TextBulletSizePercent extends ElementRecord {

	public int val;
	@Override
	public void setAttributes(Attributes atts) throws SAXException {
		// When val is absent the field stays 0; text that is not an integer makes Integer.parseInt
		// throw NumberFormatException.
		String value = atts.getValue("val");
		if (value != null)
			this.val = Integer.parseInt(value);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new RuntimeException(
				"Element 'CT_TextBulletSizePercent' sholdn't have child element '" + localName + "'!");
	}

}
