/*
 * Holds a compatibility-extension element: it keeps an optional spid attribute and rejects every
 * child element with RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_CompatExt extends ElementRecord {

	public String spid;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// When spid is absent the field stays null, as it has no default.
		String val = attributes.getValue("", "spid");
		if (val != null)
			spid = new String(val);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String name) {
		throw new RuntimeException("Element 'CT_CompatExt' sholdn't have child element '" + name + "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// Forwards with a null namespace URI, so every child is rejected the same way.
		return getHandlerWithSetMember(null, name);
	}
}
