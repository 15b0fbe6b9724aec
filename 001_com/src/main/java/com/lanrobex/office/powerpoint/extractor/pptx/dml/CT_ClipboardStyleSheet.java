/*
 * Record with no attributes that accepts two children, themeElements as a CT_BaseStyles and clrMap
 * as a CT_ColorMapping. Each is stored in its field after creation and returned, and other child
 * names raise a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ClipboardStyleSheet extends ElementRecord {
	public CT_BaseStyles themeElements;
	public CT_ColorMapping clrMap;

	public CT_ClipboardStyleSheet() {
	}
	
	/**
	 * Left empty because no attributes of this element are read.
	 */
	@Override
	public void setAttributes(Attributes atts) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String member) {
		ElementRecord tmp;
		if ("themeElements".equals(member)) {
			themeElements = new CT_BaseStyles();
			tmp = themeElements;
		} else if ("clrMap".equals(member)) {
			clrMap = new CT_ColorMapping();
			tmp = clrMap;
		} else {
			throw new RuntimeException("Element 'CT_ClipboardStyleSheet' sholdn't have child element '" + member + "'!");
		}
		return tmp;
	}
}
