/*
 * Holds the non-visual part of a content part: two children, cNvPr and cNvContentPartPr, each
 * accepted only when uriEqual matches the drawing/2010 namespace. Each is created, stored and
 * returned for the parser to fill. Attributes are ignored, and anything else throws
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NonVisualDrawingProps;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GvmlContentPartNonVisual extends ElementRecord {

	public CT_NonVisualDrawingProps cNvPr;
	public CT_NonVisualInkContentPartProperties cNvContentPartPr;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String name) {
		// A repeated child element replaces the previously stored record for that field.
		if ("cNvPr".equals(name) && uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)) {
			cNvPr = new CT_NonVisualDrawingProps();
			return cNvPr;
		} else if ("cNvContentPartPr".equals(name)
				&& uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)) {
			cNvContentPartPr = new CT_NonVisualInkContentPartProperties();
			return cNvContentPartPr;
		} else
			throw new RuntimeException("Element 'CT_GvmlContentPartNonVisual' sholdn't have child element '" + name
					+ "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// Forwards with a null namespace URI, leaving the namespace decision to uriEqual.
		return getHandlerWithSetMember(null, name);
	}
}
