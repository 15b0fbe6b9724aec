/*
 * Holds the two non-visual property records of a group, each created when its child element name
 * is handed in. The element's attributes are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chartDrawing;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NonVisualDrawingProps;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NonVisualGroupDrawingShapeProps;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GroupShapeNonVisual extends ElementRecord {
	public CT_NonVisualDrawingProps cNvPr;
	public CT_NonVisualGroupDrawingShapeProps cNvGrpSpPr;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	/**
	 * Stores and returns a fresh record for cNvPr or cNvGrpSpPr. Calling again with the same name
	 * replaces the stored one, and any other name throws.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord record;
		if ("cNvPr".equals(name)) {
			record = cNvPr = new CT_NonVisualDrawingProps();
		} else if ("cNvGrpSpPr".equals(name)) {
			record = cNvGrpSpPr = new CT_NonVisualGroupDrawingShapeProps();
		} else{
			throw new RuntimeException("Element 'CT_GroupShapeNonVisual' sholdn't have child element '" + name + "'!");
		}
		return record;
	}

}
