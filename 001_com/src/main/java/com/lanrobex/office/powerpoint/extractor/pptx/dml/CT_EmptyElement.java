/*
 * Stands for an element that carries nothing: its attributes are ignored, and any child element
 * makes getHandlerWithSetMember throw a RuntimeException naming that child.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_EmptyElement extends ElementRecord {

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new RuntimeException("Element 'CT_EmptyElement' sholdn't have child element '" + localName + "'!");
	}
}
