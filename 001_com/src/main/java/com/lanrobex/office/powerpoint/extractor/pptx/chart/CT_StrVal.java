/*
 * Reads a required whole-number "idx" attribute and accepts a single child named "v"; any other
 * child name throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_StrVal extends ElementRecord{
	public long idx;
	public ST_XstringType v;
	public void setAttributes(Attributes attrs) throws SAXException {
		String temp = null;
		
		temp = attrs.getValue("", "idx");
		// Example: idx="3" stores 3; a missing attribute makes Long.parseLong(null) throw
		// NumberFormatException, and a repeated "v" child replaces the first.
		idx = Long.parseLong(temp);
	}
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord item = null;
		if ("v".equals(name))
		{
			v = new ST_XstringType();
			item = v;
		}
		else
		{
			throw new RuntimeException("Element 'CT_StrVal' sholdn't have child element '" + name + "'!");
		}
		return item;
	}
}
