/*
 * Reads the val attribute of a childless element as a whole number and stores it as a BigInteger;
 * any child element is rejected with a RuntimeException that names it.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_HpsMeasure extends ElementRecord {

	public BigInteger val;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		{
			String value = attrs
					.getValue(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"val");
			// Parsing goes through long, so "24" becomes 24; a missing attribute (null), non-digit
			// text or a value outside the long range makes Long.parseLong throw
			// NumberFormatException.
			val = BigInteger.valueOf(Long.parseLong(value));
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new RuntimeException(
				"Element 'CT_HpsMeasure' sholdn't have child element '"
						+ localName + "'!");
	}

}
