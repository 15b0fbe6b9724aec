/*
 * Leaf record that holds the val attribute, taken from the math namespace, as a String; no child
 * elements are allowed.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_LimLoc extends ElementRecord
{
	public String val;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException
	{
		String tempStr = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");
		// A missing val makes tempStr null, and new String(null) then throws NullPointerException
		// before val is set.
		val = new String(tempStr);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String localName)
	{
		throw new RuntimeException("Element 'CT_LimLoc' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName)
	{
		return getHandlerWithSetMember(null, localName);
	}

}
