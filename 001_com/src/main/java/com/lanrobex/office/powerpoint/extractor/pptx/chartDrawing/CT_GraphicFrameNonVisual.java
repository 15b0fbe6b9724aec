/*
 * Holds the two non-visual property records of a graphic frame, each built on request by child
 * name. No attributes are read.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chartDrawing;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NonVisualDrawingProps;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NonVisualGraphicFrameProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GraphicFrameNonVisual extends ElementRecord{
	public CT_NonVisualDrawingProps cNvPr;
	public CT_NonVisualGraphicFrameProperties cNvGraphicFramePr;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	/**
	 * Returns the newly built record after storing it. A duplicate name drops the earlier one, and
	 * any name besides cNvPr or cNvGraphicFramePr throws.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord record;
		if ("cNvPr".equals(name)) {
			record = cNvPr = new CT_NonVisualDrawingProps();
		} else if ("cNvGraphicFramePr".equals(name)) {
			record = cNvGraphicFramePr = new CT_NonVisualGraphicFrameProperties();
		} else{
			throw new RuntimeException("Element 'CT_GraphicFrameNonVisual' sholdn't have child element '" + name + "'!");
		}
		return record;
	}
	
}
