/*
 * Leaf record for a cutout effect with optional integer trans and numberOfShades attributes. Any
 * child element is rejected.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PictureEffectCutout extends ElementRecord {
	public int trans = 0;

	/**
	 * The default of 2 is kept when numberOfShades is absent. A present value is parsed as is, so
	 * 0 or a negative number is stored without complaint.
	 */
	public int numberOfShades = 2;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String s = attributes.getValue("", "trans");
		if (s != null) {
			trans = Integer.parseInt(s);
		}
		 s = attributes.getValue("", "numberOfShades");
		if (s != null) {
			numberOfShades = Integer.parseInt(s);
		}
	}


	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String localName) {
		throw new RuntimeException("Element 'CT_PictureEffectCutout' sholdn't have child element '"+ localName+"'!");	
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		return getHandlerWithSetMember(null, localName);
	}
}
