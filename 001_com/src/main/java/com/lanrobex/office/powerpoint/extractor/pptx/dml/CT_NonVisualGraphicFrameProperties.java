/*
 * Takes no attributes and holds at most two child records. A graphicFrameLocks or extLst child
 * gets a new record that is stored and returned. A repeat replaces the earlier record, and any
 * other child name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_NonVisualGraphicFrameProperties extends ElementRecord {

	// Elements
	public CT_GraphicalObjectFrameLocking graphicFrameLocks;
	public CT_OfficeArtExtensionList extLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if("graphicFrameLocks".equals(name)) {
			graphicFrameLocks = new CT_GraphicalObjectFrameLocking();
			return graphicFrameLocks;
		}else if("extLst".equals(name)) {
			extLst = new CT_OfficeArtExtensionList();
			return extLst;
		}
		throw new RuntimeException("Element 'CT_NonVisualGraphicFrameProperties' sholdn't have child element '"+name+"'!");
	}

}
