/*
 * Holds default shape definitions for three child names, plus an extension list.
 * getHandlerWithSetMember creates, stores and returns a new record for spDef, lnDef, txDef or
 * extLst, and throws for any other name.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ObjectStyleDefaults extends ElementRecord {

	// Elements
	public CT_DefaultShapeDefinition spDef;
	public CT_DefaultShapeDefinition lnDef;
	public CT_DefaultShapeDefinition txDef;
	public CT_OfficeArtExtensionList extLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// spDef, lnDef and txDef all use CT_DefaultShapeDefinition but go into separate fields, so
		// each is kept apart; a repeat of one name replaces only that field.
		if("spDef".equals(name)) {
			spDef = new CT_DefaultShapeDefinition();
			return spDef;
		}else if("lnDef".equals(name)) {
			lnDef = new CT_DefaultShapeDefinition();
			return lnDef;
		}else if("txDef".equals(name)) {
			txDef = new CT_DefaultShapeDefinition();
			return txDef;
		}else if("extLst".equals(name)) {
			extLst = new CT_OfficeArtExtensionList();
			return extLst;
		}
		throw new RuntimeException("Element 'CT_ObjectStyleDefaults' sholdn't have child element '"+name+"'!");
	}

}
