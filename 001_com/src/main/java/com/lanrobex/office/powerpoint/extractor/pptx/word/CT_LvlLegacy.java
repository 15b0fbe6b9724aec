/*
 * Leaf record for a legacy level element. All three attributes are optional, and any child element
 * is rejected.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_LvlLegacy extends ElementRecord {
	public String legacy;
	public BigInteger legacySpace;
	public BigInteger legacyIndent;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "legacy");
		if(value != null) {
			this.legacy = new String(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "legacySpace");
		if(value != null) {
			// legacySpace and legacyIndent, when present, must be decimal integers within long
			// range. For example, "360" gives BigInteger 360, while non-numeric text throws
			// NumberFormatException out of setAttributes.
			this.legacySpace = BigInteger.valueOf(Long.parseLong(value));
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "legacyIndent");
		if(value != null) {
			this.legacyIndent = BigInteger.valueOf(Long.parseLong(value));
		}
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// Throws for every child name, because this element carries its data only in attributes.
		throw new RuntimeException("Element 'CT_LvlLegacy' sholdn't have child element '" + name + "'!");
	}
}
