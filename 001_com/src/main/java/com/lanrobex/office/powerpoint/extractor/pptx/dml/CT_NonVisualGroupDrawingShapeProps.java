/*
 * Ignores all attributes and keeps one record each for a grpSpLocks and an extLst child, creating
 * a new one per occurrence so the last one wins. Any other child name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_NonVisualGroupDrawingShapeProps extends ElementRecord {

	// Elements
	public CT_GroupLocking grpSpLocks;
	public CT_OfficeArtExtensionList extLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if("grpSpLocks".equals(name)) {
			grpSpLocks = new CT_GroupLocking();
			return grpSpLocks;
		}else if("extLst".equals(name)) {
			extLst = new CT_OfficeArtExtensionList();
			return extLst;
		}
		throw new RuntimeException("Element 'CT_NonVisualGroupDrawingShapeProps' sholdn't have child element '"+name+"'!");
	}

}
