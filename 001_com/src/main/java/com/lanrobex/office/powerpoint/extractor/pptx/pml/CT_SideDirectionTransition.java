/*
 * Records the direction of a side transition, defaulting dir to "l" when the attribute is absent;
 * no child elements are accepted.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SideDirectionTransition extends ElementRecord {
	public String dir = "l";

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String s = attributes.getValue("dir");
		if (s != null) {
			// The value is stored as given, with no check against a set of allowed directions.
			this.dir = new String(s);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new RuntimeException("Element 'CT_SideDirectionTransition' sholdn't have child element '" + localName + "'!");
	}

}
