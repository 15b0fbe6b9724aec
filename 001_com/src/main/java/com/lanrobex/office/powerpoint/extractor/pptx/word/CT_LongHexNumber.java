/*
 * Keeps the val attribute of a childless element as the bytes of its text; any child element is
 * rejected.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_LongHexNumber extends ElementRecord {

	public byte[] val;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		{
			String value = attrs
					.getValue(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"val");
			// The text is encoded with the platform default charset, not parsed as hexadecimal, so
			// "0A1B" gives four bytes, one per character; a missing val throws
			// NullPointerException.
			val = new String(value).getBytes();
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new RuntimeException(
				"Element 'CT_LongHexNumber' sholdn't have child element '"
						+ localName + "'!");
	}

}
