/*
 * Holds one WordprocessingML element whose single val attribute is kept as bytes, and rejects
 * every child element by throwing a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ShortHexNumber extends ElementRecord {

	public byte[] val;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {

		String val$ = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");

		// Stores the characters of the text as bytes in the platform charset, with no hex
		// decoding. With an ASCII-compatible charset, "00FF" gives four bytes. A missing val makes
		// new String(null) throw NullPointerException.
		val = new String(val$).getBytes();

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {

		throw new RuntimeException("Element 'CT_ShortHexNumber' sholdn't have child element '" + localName + "'!");

	}

}
