/*
 * Holds the root of a table-style part. The accepted children are a table-style list, a theme, a
 * theme manager, a theme override and a blip. Each matched name yields a new record that is stored
 * in its field and returned for the parser to fill. Attributes are ignored, and an unknown name
 * throws RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class dml_tableStyle2 extends ElementRecord {

	public CT_TableStyleList tblStyleLst;
	public CT_OfficeStyleSheet theme;
	public CT_EmptyElement themeManager;
	public CT_Blip blip;
	public CT_BaseStylesOverride themeOverride;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// A repeated child name replaces the previously stored record for that field.
		if ("blip".equals(name)) {
			blip = new CT_Blip();
			return blip;
		} else if ("tblStyleLst".equals(name)) {
			tblStyleLst = new CT_TableStyleList();
			return tblStyleLst;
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
		throw new RuntimeException("Element 'dml_tableStyle2' sholdn't have child element '" + name + "'!");
	}
}
