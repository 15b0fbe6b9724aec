/*
 * Reads a single signed integer from the val attribute of a WordprocessingML element into a
 * BigInteger and accepts no child elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SignedTwipsMeasure extends ElementRecord {

	public BigInteger val;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {

		String val$ = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
				"val");

		// A value such as "1440" parses to 1440. An absent attribute (null) or any text that is
		// not a long integer throws NumberFormatException before val is set.
		val = BigInteger.valueOf(Long.parseLong(val$));

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {

		throw new RuntimeException("Element 'CT_SignedTwipsMeasure' sholdn't have child element '"
				+ localName + "'!");

	}

}
