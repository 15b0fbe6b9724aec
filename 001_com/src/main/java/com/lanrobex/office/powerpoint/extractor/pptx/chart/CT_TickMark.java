/*
 * Keeps the text of the element's "val" attribute, using "cross" when the attribute is absent, and
 * throws for any child element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TickMark extends ElementRecord{
	public String val = "cross";
	public void setAttributes(Attributes attrs) throws SAXException {
		String temp = null;
		
		temp = attrs.getValue("", "val");
		if (temp != null)
		{
			// Present text replaces "cross" unchecked; only a missing attribute keeps the default.
			val = new String(temp);
		}
	}
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_TickMark' sholdn't have child element '" + name + "'!");
	}
}
