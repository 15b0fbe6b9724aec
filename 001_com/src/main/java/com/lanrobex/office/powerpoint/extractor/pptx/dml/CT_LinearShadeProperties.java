/*
 * Reads ang as an int and scaled as a boolean from an element that takes no children; each keeps
 * its Java default (0, false) when absent.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_LinearShadeProperties extends ElementRecord {

	// Attributes
	public int ang;
	public boolean scaled;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String v = null;
		v = attributes.getValue("ang");
		if (v != null) {
			ang = Integer.parseInt(v);
		}
		v = attributes.getValue("scaled");
		if (v != null) {
			// Gives true for "true" in any letter case or for "1"; any other text, such as "0" or
			// "yes", gives false.
			scaled = Boolean.parseBoolean(v) || "1".equals(v)?true:false;
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_LinearShadeProperties' sholdn't have child element '"+name+"'!");
	}

	
}
