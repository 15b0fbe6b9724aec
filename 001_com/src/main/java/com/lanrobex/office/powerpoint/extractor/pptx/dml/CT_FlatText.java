/*
 * Reads one optional z attribute as a long and rejects every child element with a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_FlatText extends ElementRecord {
	public long z = 0;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String strValue;
		strValue = attrs.getValue("z");
		if(strValue != null) {
			// If z is absent, the field stays 0. A value that is not numeric, or is outside the
			// long range, throws NumberFormatException.
			z = Long.parseLong(strValue);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new RuntimeException("Element 'CT_FlatText' sholdn't have child element '" + localName + "'!");
	}
}
