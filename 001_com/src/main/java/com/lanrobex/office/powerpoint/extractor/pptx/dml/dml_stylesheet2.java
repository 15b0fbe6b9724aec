/*
 * Holds the root of a style-sheet part, which can be a theme, a theme manager, a theme override or
 * a blip. getHandlerWithSetMember creates the matching record, stores it in its field and returns
 * it so the parser can fill it. Attributes are ignored, and any other child name throws
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class dml_stylesheet2 extends ElementRecord {

	public CT_OfficeStyleSheet theme;
	public CT_EmptyElement themeManager;
	public CT_Blip blip;
	public CT_BaseStylesOverride themeOverride;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// The names are distinct, so the order of the checks does not change the result. A
		// repeated element replaces the stored record.
		if ("blip".equals(name)) {
			blip = new CT_Blip();
			return blip;
		} else if ("theme".equals(name)) {
			theme = new CT_OfficeStyleSheet();
			return theme;
		} else if ("themeManager".equals(name)) {
			themeManager = new CT_EmptyElement();
			return themeManager;
		} else if ("themeOverride".equals(name)) {
			themeOverride = new CT_BaseStylesOverride();
			return themeOverride;
		}
		throw new RuntimeException("Element 'dml_stylesheet2' sholdn't have child element '" + name + "'!");
	}
}
