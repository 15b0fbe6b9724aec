/*
 * Parses the single val attribute of a decimal-number element into a BigInteger; the element must
 * have no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_DecimalNumber extends ElementRecord{
	public BigInteger val;

	public CT_DecimalNumber() {
	}

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
		// val goes through Long.parseLong first, so it must be a plain integer within long range.
		// "42" becomes 42, while "1.5", a value beyond long range, or a missing attribute (null)
		// throws NumberFormatException.
		this.val = BigInteger.valueOf(Long.parseLong(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val")));
    }

	@Override
	public ElementRecord getHandlerWithSetMember(String localName){

		throw new RuntimeException("Element 'CT_DecimalNumber' sholdn't have child element " + "'" + localName + "'!");
	}
	
}
