/*
 * Reads the optional integer attributes bright and contrast from an element that takes no
 * children, keeping 0 for either when absent; any child element throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_LuminanceEffect extends ElementRecord {

	// Attributes
	public int bright = 0;
	public int contrast = 0;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String v = null;
		// Integer.parseInt accepts a leading sign, so "-20000" gives -20000; a decimal or an empty
		// value throws NumberFormatException.
		v = attributes.getValue("bright");
		if (v != null) {
			bright = Integer.parseInt(v);
		}
		v = attributes.getValue("contrast");
		if (v != null) {
			contrast = Integer.parseInt(v);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_LuminanceEffect' sholdn't have child element '"+name+"'!");
	}

}
