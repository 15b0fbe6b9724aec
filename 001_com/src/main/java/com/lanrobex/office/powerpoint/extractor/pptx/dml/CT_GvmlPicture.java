/*
 * Holds the parsed children of a picture element: the non-visual properties, blip fill, shape
 * properties, style and extension list. The element's attributes are not read, so setAttributes is
 * empty. Each recognised child name creates a fresh record, stores it in the matching public field
 * and returns it to the caller. Any other child name raises a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GvmlPicture extends ElementRecord{
	
	public CT_GvmlPictureNonVisual nvPicPr;
	public CT_BlipFillProperties blipFill;
	public CT_ShapeProperties spPr;
	public CT_ShapeStyle style;
	public CT_OfficeArtExtensionList extLst;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// A repeated child name replaces the record already in that field, so only the last
		// occurrence is kept.
		ElementRecord temp = null;
		if("nvPicPr".equals(name)){
			nvPicPr = new CT_GvmlPictureNonVisual();
			temp = nvPicPr;
		}else if("blipFill".equals(name)){
			blipFill = new CT_BlipFillProperties();
			temp = blipFill;
		}else if("spPr".equals(name)){
			spPr = new CT_ShapeProperties();
			temp = spPr;
		}else if("style".equals(name)){
			style = new CT_ShapeStyle();
			temp = style;
		}else if("extLst".equals(name)){
			extLst = new CT_OfficeArtExtensionList();
			temp = extLst;
		}else{
			throw new RuntimeException("Element 'CT_"+"GvmlPicture"+"' sholdn't have child element '"+name+"'!");
		}
		return temp;
	}

}
