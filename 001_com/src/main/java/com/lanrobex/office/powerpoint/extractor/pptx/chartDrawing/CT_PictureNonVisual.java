/*
 * Holds the two non-visual property records of a picture, built one per child name as the parser
 * meets them. No attributes are read.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chartDrawing;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NonVisualDrawingProps;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NonVisualPictureProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PictureNonVisual extends ElementRecord {
	public CT_NonVisualDrawingProps cNvPr;
	public CT_NonVisualPictureProperties cNvPicPr;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	/**
	 * Returns the record it just stored. Duplicates overwrite, and names other than cNvPr or
	 * cNvPicPr throw.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord record;
		if ("cNvPr".equals(name)) {
			record = cNvPr = new CT_NonVisualDrawingProps();
		} else if ("cNvPicPr".equals(name)) {
			record = cNvPicPr = new CT_NonVisualPictureProperties();
		} else{
			throw new RuntimeException("Element 'CT_PictureNonVisual' sholdn't have child element '" + name + "'!");
		}
		return record;
	}

}
