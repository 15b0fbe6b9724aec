/*
 * Holds one WordprocessingML element whose required val attribute is parsed as a signed whole
 * number. Child elements are rejected with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SignedHpsMeasure extends ElementRecord {

	public BigInteger val;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {

		String val$ = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
				"val");

		// Parsing goes through long, so "-24" becomes -24. A missing val, a decimal, or a value
		// outside the long range throws NumberFormatException.
		val = BigInteger.valueOf(Long.parseLong(val$));

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {

		throw new RuntimeException("Element 'CT_SignedHpsMeasure' sholdn't have child element '" + localName + "'!");

	}

}
