/*
 * Keeps the text of a required "val" attribute and throws for any child element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TextLanguageID extends ElementRecord{
	public String val;
	public void setAttributes(Attributes attrs) throws SAXException {
		String temp = null;
		
		temp = attrs.getValue("", "val");
		// There is no default: a missing attribute passes null to the String constructor, which
		// throws NullPointerException, and val is null until this succeeds.
		val = new String(temp);
	}
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_TextLanguageID' sholdn't have child element '" + name + "'!");
	}
}
