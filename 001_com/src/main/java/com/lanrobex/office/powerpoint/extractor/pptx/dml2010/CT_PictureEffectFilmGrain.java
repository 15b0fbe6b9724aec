/*
 * Leaf record for a film grain effect that reads optional integer trans and grainSize over
 * defaults of 0 and 40. Children are rejected.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PictureEffectFilmGrain extends ElementRecord {
	public int trans = 0;

	public int grainSize =40;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String s = attributes.getValue("", "trans");
		if (s != null) {
			trans = Integer.parseInt(s);
		}
		 // Reuses s for the second attribute. A non-integer grainSize throws NumberFormatException
		 // after trans may already have been set.
		 s = attributes.getValue("", "grainSize");
		if (s != null) {
			grainSize = Integer.parseInt(s);
		}
	}


	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String localName) {
		throw new RuntimeException("Element 'CT_PictureEffectFilmGrain' sholdn't have child element '"+ localName+"'!");	
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		return getHandlerWithSetMember(null, localName);
	}
}
