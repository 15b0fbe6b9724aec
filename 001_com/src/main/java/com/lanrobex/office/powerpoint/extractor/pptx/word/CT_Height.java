/*
 * Parses the val and hRule attributes of a height element; both are optional, and children are
 * rejected.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Height extends ElementRecord {
	public BigInteger val;
	public String hRule;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		// val is parsed through long, so "360" gives BigInteger 360, while non-numeric or
		// over-long text throws NumberFormatException; an absent val stays null.
		if (value != null) {
			this.val=BigInteger.valueOf(Long.parseLong(value));
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "hRule");
		// hRule is kept as raw text, null when absent.
		if (value != null) {
			this.hRule=new String(value);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
	    throw new RuntimeException("Element 'CT_Height' sholdn't have child element '"+ localName+"'!");
	}
}
