/*
 * Leaf record that parses its val attribute from the math namespace into a BigInteger and rejects
 * every child element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Integer2 extends ElementRecord
{
	public BigInteger val;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException
	{
		String tempStr = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");
		// Parsing goes through Long.parseLong, so the text "-2" gives -2, while a missing
		// attribute or a value outside the long range throws NumberFormatException.
		val = BigInteger.valueOf(Long.parseLong(tempStr));
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String localName)
	{
		throw new RuntimeException("Element 'CT_Integer2' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName)
	{
		return getHandlerWithSetMember(null, localName);
	}

}
