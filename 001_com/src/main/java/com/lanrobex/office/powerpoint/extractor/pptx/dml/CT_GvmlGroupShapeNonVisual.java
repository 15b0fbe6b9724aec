/*
 * Splits a group shape's non-visual properties into the common drawing properties (cNvPr) and the
 * group-specific ones (cNvGrpSpPr). Attributes are ignored, a repeated child replaces the earlier
 * record, and any other child throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GvmlGroupShapeNonVisual extends ElementRecord{
	public CT_NonVisualDrawingProps cNvPr;
	public CT_NonVisualGroupDrawingShapeProps cNvGrpSpPr;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if("cNvPr".equals(localName))
		{
			cNvPr=new CT_NonVisualDrawingProps();
			return cNvPr;
		}
		else if("cNvGrpSpPr".equals(localName))
		{
			cNvGrpSpPr=new CT_NonVisualGroupDrawingShapeProps();
			return cNvGrpSpPr;
		}
		throw new RuntimeException("Element 'CT_GvmlGroupShapeNonVisual' sholdn't have child element '" + localName + "'!");
	}

}
