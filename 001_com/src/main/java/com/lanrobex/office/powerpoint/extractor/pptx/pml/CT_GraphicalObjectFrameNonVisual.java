/*
 * Holds the non-visual part of a graphic frame. The cNvPr, cNvGraphicFramePr and nvPr children
 * each become a new record of their type, stored in one field and returned. No attributes are
 * read, and any other child throws a RuntimeException naming it.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NonVisualDrawingProps;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NonVisualGraphicFrameProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

//<xsd:complexType name="CT_GraphicalObjectFrameNonVisual">
public class CT_GraphicalObjectFrameNonVisual  extends ElementRecord{
	// <xsd:element name="cNvPr" type="a:CT_NonVisualDrawingProps"/>
	public CT_NonVisualDrawingProps cNvPr;
	// <xsd:element name="cNvGraphicFramePr"
	// type="a:CT_NonVisualGraphicFrameProperties"/>
	public CT_NonVisualGraphicFrameProperties cNvGraphicFramePr;
	// <xsd:element name="nvPr" type="CT_ApplicationNonVisualDrawingProps"/>
	public CT_ApplicationNonVisualDrawingProps nvPr;
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}
	@Override
	public ElementRecord getHandlerWithSetMember(String lname) {
		// The returned record is the object held in the field, so anything later set on it is
		// reachable from here. A repeated child replaces the previous record, and an absent child
		// leaves its field null.
		ElementRecord r;
		if ("cNvPr".equals(lname)) {
			r = cNvPr = new CT_NonVisualDrawingProps();
		} else if ("cNvGraphicFramePr".equals(lname)) {
			r = cNvGraphicFramePr = new CT_NonVisualGraphicFrameProperties();
		} else if ("nvPr".equals(lname)) {
			r = nvPr = new CT_ApplicationNonVisualDrawingProps();
		} else {
			throw new RuntimeException(
					"Element 'CT_GraphicalObjectFrameNonVisual' sholdn't have child element '"
							+ lname + "'!");
		}
		return r;
	}
	
	
}
