/*
 * Stands for a childless, attribute-free element: nothing is read from the attributes, and any
 * child element name triggers a RuntimeException that includes that name.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TextBulletSizeFollowText extends ElementRecord {

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new RuntimeException(
				"Element 'CT_TextBulletSizeFollowText' sholdn't have child element '" + localName + "'!");
	}

}
