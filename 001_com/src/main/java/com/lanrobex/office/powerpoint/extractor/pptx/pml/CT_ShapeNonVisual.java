/*
 * Holds a shape's non-visual group. It takes no attributes and creates one record for each of its
 * three known child elements, keeping the newest instance in the matching field and returning it
 * for the caller to fill.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NonVisualDrawingProps;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NonVisualDrawingShapeProps;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ShapeNonVisual extends ElementRecord {
	public CT_NonVisualDrawingProps cNvPr = null;
	public CT_NonVisualDrawingShapeProps cNvSpPr = null;
	public CT_ApplicationNonVisualDrawingProps nvPr = null;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		// CT_NonVisualDrawingProps cNvPr
		// CT_NonVisualDrawingShapeProps cNvSpPr
		// CT_ApplicationNonVisualDrawingProps nvPr
		if ("cNvPr".equals(localName)) {
			// A repeated cNvPr replaces the earlier record, so only the last occurrence is kept.
			this.cNvPr = new CT_NonVisualDrawingProps();
			return this.cNvPr;
		}
		else if ("cNvSpPr".equals(localName)) {
			this.cNvSpPr = new CT_NonVisualDrawingShapeProps();
			return this.cNvSpPr;
		}
		else if ("nvPr".equals(localName)) {
			this.nvPr = new CT_ApplicationNonVisualDrawingProps();
			return this.nvPr;
		}
		else {
			// Unknown children throw rather than being ignored.
			throw new RuntimeException("Element 'CT_ShapeNonVisual' sholdn't have child element '" + localName + "'!");
		}
	}

}
