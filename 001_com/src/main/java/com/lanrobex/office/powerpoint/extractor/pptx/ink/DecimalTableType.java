/*
 * Record with no fields whose setAttributes does nothing and whose child lookups, with or without
 * a namespace, throw a RuntimeException naming the child, so only an element without nested
 * elements passes.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.ink;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DecimalTableType extends ElementRecord{
	
	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String namespace,String name) {
		throw new RuntimeException("Element 'DecimalTableType' sholdn't have child element '" + name + "'!");
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		return getHandlerWithSetMember(null, name);
	}
	
}
