/*
 * Leaf record for a glass effect with optional integer trans and scaling attributes, which default
 * to 0 and 34. It accepts no child elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PictureEffectGlass extends ElementRecord {
	public int trans = 0;

	public int scaling = 34;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String s = attributes.getValue("", "trans");
		if (s != null) {
			trans = Integer.parseInt(s);
		}
		 s = attributes.getValue("", "scaling");
		if (s != null) {
			scaling = Integer.parseInt(s);
		}
	}


	/**
	 * Any child name, in any namespace, throws a RuntimeException naming this element, because the
	 * record has no child fields to fill.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String localName) {
		throw new RuntimeException("Element 'CT_PictureEffectGlass' sholdn't have child element '"+ localName+"'!");	
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		return getHandlerWithSetMember(null, localName);
	}
}
