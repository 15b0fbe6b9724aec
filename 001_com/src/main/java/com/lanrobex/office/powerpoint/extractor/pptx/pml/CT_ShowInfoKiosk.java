/*
 * Records the kiosk option, keeping restart at 300000 unless the attribute supplies another whole
 * number; no children are allowed.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ShowInfoKiosk extends ElementRecord {
	public long restart = 300000;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String s = attributes.getValue("restart");
		if (s != null) {
			// A non-numeric or out-of-range value makes Long.parseLong throw
			// NumberFormatException.
			this.restart = Long.parseLong(s);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new RuntimeException("Element 'CT_ShowInfoKiosk' sholdn't have child element '" + localName + "'!");
	}

}
