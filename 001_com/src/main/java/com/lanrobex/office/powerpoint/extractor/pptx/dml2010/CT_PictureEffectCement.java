/*
 * Leaf record for a cement effect that reads optional integer trans and crackSpacing attributes
 * over their defaults. Child elements are rejected.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PictureEffectCement extends ElementRecord {
	public int trans = 0;

	/**
	 * Kept when crackSpacing is absent. Text that is not an integer throws NumberFormatException
	 * rather than keeping this default.
	 */
	public int crackSpacing = 24;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String s = attributes.getValue("", "trans");
		if (s != null) {
			trans = Integer.parseInt(s);
		}
		 s = attributes.getValue("", "crackSpacing");
		if (s != null) {
			crackSpacing = Integer.parseInt(s);
		}
	}


	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String localName) {
		throw new RuntimeException("Element 'CT_PictureEffectCement' sholdn't have child element '"+ localName+"'!");	
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		return getHandlerWithSetMember(null, localName);
	}
}
