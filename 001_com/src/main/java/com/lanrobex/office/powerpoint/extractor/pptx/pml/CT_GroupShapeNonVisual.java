/*
 * Holds the non-visual properties of a group shape. The cNvPr, cNvGrpSpPr and nvPr children each
 * become a new record of their type, stored in one field and returned. Any other child name throws
 * a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NonVisualDrawingProps;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NonVisualGroupDrawingShapeProps;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

// <xsd:complexType name="CT_GroupShapeNonVisual">
public class CT_GroupShapeNonVisual extends ElementRecord {
	// <xsd:element name="cNvPr" type="a:CT_NonVisualDrawingProps" />
	public CT_NonVisualDrawingProps cNvPr;
	// <xsd:element name="cNvGrpSpPr"
	// type="a:CT_NonVisualGroupDrawingShapeProps" />
	public CT_NonVisualGroupDrawingShapeProps cNvGrpSpPr;
	// <xsd:element name="nvPr" type="CT_ApplicationNonVisualDrawingProps" />
	public CT_ApplicationNonVisualDrawingProps nvPr;

	/**
	 * No attributes of this element are read.
	 */
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String lname) {
		// A repeated child replaces the earlier record in its field, and a child absent from the
		// XML leaves its field null. The returned object is the one stored, so later changes to it
		// show through the field.
		ElementRecord r;
		if ("cNvPr".equals(lname)) {
			r = cNvPr = new CT_NonVisualDrawingProps();
		} else if ("cNvGrpSpPr".equals(lname)) {
			r = cNvGrpSpPr = new CT_NonVisualGroupDrawingShapeProps();
		} else if ("nvPr".equals(lname)) {
			r = nvPr = new CT_ApplicationNonVisualDrawingProps();
		} else {
			throw new RuntimeException(
					"Element 'CT_GroupShapeNonVisual' sholdn't have child element '"
							+ lname + "'!");
		}
		return r;
	}

}
