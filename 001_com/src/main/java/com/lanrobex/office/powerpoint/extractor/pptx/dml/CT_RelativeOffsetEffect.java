/*
 * Reads a relative offset effect's tx and ty attributes as ints, leaving each at 0 when absent,
 * and rejects any child element with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_RelativeOffsetEffect extends ElementRecord {
	public int tx = 0;
	public int ty = 0;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// A present but non-numeric value makes Integer.parseInt throw NumberFormatException.
		String tmpAttr0;
		tmpAttr0 = attributes.getValue("tx");
		if (tmpAttr0 != null) {
			tx = Integer.parseInt(tmpAttr0);
		}

		tmpAttr0 = attributes.getValue("ty");
		if (tmpAttr0 != null) {
			ty = Integer.parseInt(tmpAttr0);
		}

	}
	@Override
	public ElementRecord getHandlerWithSetMember(String qName) {

		throw new RuntimeException("Element 'CT_RelativeOffsetEffect' sholdn't have child element '" + qName + "'!");
	}

}
