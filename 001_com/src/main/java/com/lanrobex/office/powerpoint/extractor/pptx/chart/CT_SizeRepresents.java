/*
 * Keeps the text of the element's "val" attribute, using "area" when the attribute is absent, and
 * throws for any child element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SizeRepresents extends ElementRecord{
	public String val = "area";
	public void setAttributes(Attributes attrs) throws SAXException {
		String temp = null;
		
		temp = attrs.getValue("", "val");
		if (temp != null)
		{
			// Present text replaces "area" as-is; it is not checked against any fixed set of
			// values.
			val = new String(temp);
		}
	}
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_SizeRepresents' sholdn't have child element '" + name + "'!");
	}
}
