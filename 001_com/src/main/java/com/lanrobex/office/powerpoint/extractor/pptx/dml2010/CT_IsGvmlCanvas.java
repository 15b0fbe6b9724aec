/*
 * Holds a single boolean flag read from the val attribute; child elements are always rejected with
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_IsGvmlCanvas extends ElementRecord {

	public boolean val;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String valStr;
		valStr = attributes.getValue("", "val");
		// An absent attribute gives false, because parseBoolean(null) is false and
		// "1".equals(null) is false. "true" in any case and "1" give true.
		val = Boolean.parseBoolean(valStr) || "1".equals(valStr);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String name) {
		throw new RuntimeException("Element 'CT_IsGvmlCanvas' sholdn't have child element '" + name + "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		return getHandlerWithSetMember(null, name);
	}
}
