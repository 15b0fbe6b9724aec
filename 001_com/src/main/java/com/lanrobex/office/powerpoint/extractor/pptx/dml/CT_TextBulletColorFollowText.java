/*
 * Stands for an empty marker element: setAttributes ignores its input, and getHandlerWithSetMember
 * throws a RuntimeException naming any child it is offered.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TextBulletColorFollowText  extends ElementRecord {

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new RuntimeException(
				"Element 'CT_TextBulletColorFollowText' sholdn't have child element '" + localName + "'!");
	}
}
