/*
 * Top record for a style sheet element: it reads an optional name attribute and holds up to five
 * child records. getHandlerWithSetMember creates a new record for themeElements, objectDefaults,
 * extraClrSchemeLst, custClrLst or extLst, stores it in the matching field and returns it so the
 * caller can fill it. Any other child name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_OfficeStyleSheet extends ElementRecord {

	// Attributes
	public String name;

	// Elements
	public CT_BaseStyles themeElements;
	public CT_ObjectStyleDefaults objectDefaults;
	public CT_ColorSchemeList extraClrSchemeLst;
	public CT_CustomColorList custClrLst;
	public CT_OfficeArtExtensionList extLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String v = null;
		v = attributes.getValue("name");
		if (v != null) {
			name = new String(v);
		}
	}

	/**
	 * Here name is the child element's name, not the name field, which only setAttributes writes.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// A repeated child replaces the earlier record, so only the last occurrence of each is
		// kept.
		if("themeElements".equals(name)) {
			themeElements = new CT_BaseStyles();
			return themeElements;
		}else if("objectDefaults".equals(name)) {
			objectDefaults = new CT_ObjectStyleDefaults();
			return objectDefaults;
		}else if("extraClrSchemeLst".equals(name)) {
			extraClrSchemeLst = new CT_ColorSchemeList();
			return extraClrSchemeLst;
		}else if("custClrLst".equals(name)) {
			custClrLst = new CT_CustomColorList();
			return custClrLst;
		}else if("extLst".equals(name)) {
			extLst = new CT_OfficeArtExtensionList();
			return extLst;
		}
		throw new RuntimeException("Element 'CT_OfficeStyleSheet' sholdn't have child element '"+name+"'!");
	}

}
