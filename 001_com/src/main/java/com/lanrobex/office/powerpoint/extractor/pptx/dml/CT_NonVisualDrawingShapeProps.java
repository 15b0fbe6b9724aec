/*
 * Reads the optional txBox boolean, which is false by default, and creates, stores and returns a
 * new record for a spLocks or extLst child. Any other child name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_NonVisualDrawingShapeProps extends ElementRecord {

	// Attributes
	public boolean txBox = false;
	// Elements
	public CT_ShapeLocking spLocks;
	public CT_OfficeArtExtensionList extLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String v = null;
		v = attributes.getValue("txBox");
		if (v != null) {
			// "true" in any case or "1" sets true; any other value, "0" included, sets false.
			txBox = Boolean.parseBoolean(v) || "1".equals(v)?true:false;
		}
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if("spLocks".equals(name)) {
			spLocks = new CT_ShapeLocking();
			return spLocks;
		}else if("extLst".equals(name)) {
			extLst = new CT_OfficeArtExtensionList();
			return extLst;
		}
		throw new RuntimeException("Element 'CT_NonVisualDrawingShapeProps' sholdn't have child element '"+name+"'!");
	}

}
