/*
 * Splits a graphic frame's non-visual properties into the common drawing properties (cNvPr) and
 * the frame-specific ones (cNvGraphicFramePr). Attributes are ignored, the order of the two
 * children is not checked, and any other child throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GvmlGraphicFrameNonVisual extends ElementRecord {
	public CT_NonVisualDrawingProps cNvPr;
	public CT_NonVisualGraphicFrameProperties cNvGraphicFramePr;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("cNvPr".equals(localName)) {
			cNvPr = new CT_NonVisualDrawingProps();
			return cNvPr;
		} else if ("cNvGraphicFramePr".equals(localName)) {
			cNvGraphicFramePr = new CT_NonVisualGraphicFrameProperties();
			return cNvGraphicFramePr;
		}
		throw new RuntimeException("Element 'CT_GvmlGraphicFrameNonVisual' sholdn't have child element '" + localName + "'!");
	}

}
