/*
 * Collects the two non-visual children of a picture, cNvPr and cNvPicPr, each in its own field.
 * Each record is created when its child name is met and then returned. No attributes are read, and
 * an unknown child name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GvmlPictureNonVisual extends ElementRecord{
	public CT_NonVisualDrawingProps cNvPr;
	public CT_NonVisualPictureProperties cNvPicPr;
	
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord temp = null;
		if("cNvPr".equals(name)){
			cNvPr = new CT_NonVisualDrawingProps();
			temp = cNvPr;
		}else if("cNvPicPr".equals(name)){
			cNvPicPr = new CT_NonVisualPictureProperties();
			temp = cNvPicPr;
		}else{
			throw new RuntimeException("Element 'CT_"+"GvmlPictureNonVisual"+"' sholdn't have child element '"+name+"'!");
		}
		return temp;
	}

}
