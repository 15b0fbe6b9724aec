/*
 * Gathers picture fill options: three boolean flags for front, sides and end, a picture format and
 * a stack unit. Each is built when its child element name arrives, and the element has no
 * attributes.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PictureOptions extends ElementRecord{

	public CT_Boolean applyToFront;
	public CT_Boolean applyToSides;
	public CT_Boolean applyToEnd;
	public CT_PictureFormat pictureFormat;
	public CT_PictureStackUnit pictureStackUnit;

	@Override
	public void setAttributes(Attributes Attributes) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord ret;
		// Each call creates a fresh record and stores it in the matching field, so a repeated
		// child replaces the earlier one; unknown names throw RuntimeException.
		if("applyToFront".equals(name)){
			applyToFront = new CT_Boolean();
			ret = applyToFront;
		}else if("applyToSides".equals(name)){
			applyToSides = new CT_Boolean();
			ret = applyToSides;
		}else if("applyToEnd".equals(name)){
			applyToEnd = new CT_Boolean();
			ret = applyToEnd;
		}else if("pictureFormat".equals(name)){
			pictureFormat = new CT_PictureFormat();
			ret = pictureFormat;
		}else if("pictureStackUnit".equals(name)){
			pictureStackUnit = new CT_PictureStackUnit();
			ret = pictureStackUnit;
		}else{
			throw new RuntimeException("Element 'CT_PictureOptions' sholdn't have child element '"+name+"'!");
		}
		return ret;
	}

}
