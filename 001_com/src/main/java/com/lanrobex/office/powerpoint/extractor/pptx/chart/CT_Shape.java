/*
 * Keeps the text of the element's "val" attribute, using "box" when the attribute is absent, and
 * throws for any child element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Shape extends ElementRecord{
	public String val = "box";
	public void setAttributes(Attributes attrs) throws SAXException {
		String temp = null;
		
		temp = attrs.getValue("", "val");
		if (temp != null)
		{
			// Only a missing attribute keeps the default; any text that is present replaces it
			// unchecked.
			val = new String(temp);
		}
	}
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_Shape' sholdn't have child element '" + name + "'!");
	}
}
