/*
 * Holds one whole-number setting taken from the element's unqualified "val" attribute, starting at
 * 75, and rejects every child element with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SecondPieSize extends ElementRecord{
	public long val = 75;
	public void setAttributes(Attributes attrs) throws SAXException {
		String temp = null;
		
		temp = attrs.getValue("", "val");
		if (temp != null)
		{
			// Example: val="50" stores 50, and a missing attribute leaves 75; text that is not a
			// valid long makes Long.parseLong throw NumberFormatException.
			val = Long.parseLong(temp);
		}
	}
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_SecondPieSize' sholdn't have child element '" + name + "'!");
	}
}
