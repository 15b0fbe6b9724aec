/*
 * Record for a fixed alpha modulation with a single integer amount and no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_AlphaModulateFixedEffect extends ElementRecord {

	public int amt = 100000;

	@Override
	public void setAttributes(Attributes attr) throws SAXException {
		// The default survives when amt is absent; e.g. amt="50000" sets 50000, no amt keeps
		// 100000, and a non-integer throws NumberFormatException.
		String temp = attr.getValue("amt");
		if (temp != null)
			amt = Integer.parseInt(temp);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_AlphaModulateFixedEffect' sholdn't have child element '" + name + "'!");
	}

}
