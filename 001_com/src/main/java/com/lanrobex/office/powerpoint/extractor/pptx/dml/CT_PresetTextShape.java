/*
 * Holds a preset text shape element, keeping its prst attribute text and parsing an optional avLst
 * child into a CT_GeomGuideList; every other child name raises a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PresetTextShape extends ElementRecord {
	public String prst;
	public CT_GeomGuideList avLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String tmpAttr0 = null;
		tmpAttr0 = attributes.getValue("prst");
		// prst is read without a check, so a missing attribute throws NullPointerException here.
		prst = new String(tmpAttr0);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String qName) {
		ElementRecord ret = null;
		if ("avLst".equals(qName)) {
			avLst = new CT_GeomGuideList();
			ret = avLst;
		} else {
			throw new RuntimeException("Element 'CT_PresetTextShape' sholdn't have child element '" + qName + "'!");
		}
		return ret;
	}
}
