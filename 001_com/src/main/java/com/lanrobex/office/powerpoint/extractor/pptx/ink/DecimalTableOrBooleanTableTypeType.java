/*
 * Leaf record with one string field, unnamed, filled from the attribute looked up with empty
 * namespace and local name; nested elements are refused with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.ink;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DecimalTableOrBooleanTableTypeType extends ElementRecord{
	
	public String unnamed;
	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String value;
		value = attrs.getValue("", "");
		// The lookup result is wrapped without a null check, so setAttributes throws
		// NullPointerException when no attribute matches.
		unnamed = new String(value);

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String namespace,String name) {
		throw new RuntimeException("Element 'DecimalTableOrBooleanTableTypeType' sholdn't have child element '" + name + "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		return getHandlerWithSetMember(null, name);
	}
}
