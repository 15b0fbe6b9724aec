/*
 * Parses one width element: setAttributes reads the "w" and "type" attributes in the
 * WordprocessingML main namespace into w2 and type, and any child element is rejected with a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TblWidth extends ElementRecord {

	public BigInteger w2;

	public String type;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String val = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "w");
		if (val != null) {
			// The value is parsed as a long first, so "2880" gives 2880, but "1.5" or a value past
			// the long range throws NumberFormatException.
			w2 = BigInteger.valueOf(Long.parseLong(val));
		}
		val = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type");
		if (val != null) {
			this.type = new String(val);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localname) {
		throw new RuntimeException("Element 'CT_TblWidth' sholdn't have child element '" + localname + "'!");
	}

}
