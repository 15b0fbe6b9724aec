/*
 * Collects the non-visual children of a shape, cNvPr and cNvSpPr, creating each record on demand,
 * storing it in its field and returning it. The element's attributes are ignored, and any other
 * child name throws a RuntimeException. A repeated child replaces the stored record.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GvmlShapeNonVisual extends ElementRecord{
	public CT_NonVisualDrawingProps cNvPr;
	public CT_NonVisualDrawingShapeProps cNvSpPr;
	
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord temp = null;
		if("cNvPr".equals(name)){
			cNvPr = new CT_NonVisualDrawingProps();
			temp = cNvPr;
		}else if("cNvSpPr".equals(name)){
			cNvSpPr = new CT_NonVisualDrawingShapeProps();
			temp = cNvSpPr;
		}else{
			throw new RuntimeException("Element 'CT_"+"GvmlShapeNonVisual"+"' sholdn't have child element '"+name+"'!");
		}
		return temp;
	}

}
