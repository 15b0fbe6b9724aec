/*
 * Record for an alpha replace effect with one required integer and no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_AlphaReplaceEffect extends ElementRecord {
	public int alpha;

	@Override
	public void setAttributes(Attributes attr) throws SAXException {
		// The value comes from the attribute "a", not "alpha"; a missing or non-integer value
		// makes parseInt throw NumberFormatException.
		this.alpha = Integer.parseInt(attr.getValue("a"));
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_AlphaReplaceEffect' sholdn't have child element '" + name + "'!");
	}

}
