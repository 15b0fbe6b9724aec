/*
 * Marks a group fill element, which carries no data. Attributes are ignored and any child element
 * throws a RuntimeException, so the record holds no state beyond its existence.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GroupFillProperties extends ElementRecord {

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new RuntimeException(
				"Element 'CT_GroupFillProperties' sholdn't have child element '"
						+ localName + "'!");
	}

}
