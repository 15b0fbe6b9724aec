/*
 * Leaf record that turns its math-namespace val attribute into a BigInteger; any child element
 * throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Integer255 extends ElementRecord
{
	public BigInteger val;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException
	{
		String tempStr = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");
		// No range check is made here: "255" and "300" both parse, and only text that
		// Long.parseLong rejects, including a missing value, throws NumberFormatException.
		val = BigInteger.valueOf(Long.parseLong(tempStr));
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String localName)
	{
		throw new RuntimeException("Element 'CT_Integer255' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName)
	{
		return getHandlerWithSetMember(null, localName);
	}

}
