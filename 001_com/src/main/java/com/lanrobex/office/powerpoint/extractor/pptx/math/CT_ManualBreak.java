/*
 * Reads one optional alnAt attribute from the math namespace into a BigInteger, and accepts no
 * child elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ManualBreak extends ElementRecord {
	public BigInteger alnAt;

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
		String val;
		// If the attribute is absent, alnAt stays null. A value of "3" becomes BigInteger 3, while
		// non-numeric text or a number beyond the long range makes Long.parseLong throw
		// NumberFormatException.
		if ((val = atts.getValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "alnAt")) != null) {
			alnAt = BigInteger.valueOf(Long.parseLong(val));
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String lname) {
		throw new RuntimeException("Element 'CT_ManualBreak' sholdn't have child element '" + lname + "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String lname) {
		return getHandlerWithSetMember(null, lname);
	}
}
