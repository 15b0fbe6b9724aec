/*
 * Leaf record holding one string, unnamed, copied from the attribute found with empty namespace
 * and local name; any child element throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.ink;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DecimalTableTypeType extends ElementRecord{
	
	public String unnamed;
	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String value;
		value = attrs.getValue("", "");
		// With no matching attribute the lookup yields null and new String throws
		// NullPointerException, so the element must carry it.
		unnamed = new String(value);

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String namespace,String name) {
		throw new RuntimeException("Element 'DecimalTableTypeType' sholdn't have child element '" + name + "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		return getHandlerWithSetMember(null, name);
	}
}
