/*
 * Parses an inner shadow effect: three optional numeric attributes for blur radius, distance and
 * direction, and a colour given by one of six colour child elements. Each colour child gets its
 * own field, so the code does not enforce a single colour. If several colour children appear, all
 * are kept.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_InnerShadowEffect extends ElementRecord{
	/**
	 * blurRad and dist are parsed as long and dir as int. Absent attributes leave them at 0, and a
	 * non-numeric value throws NumberFormatException.
	 */
	public long blurRad = 0;
	public long dist = 0;
	public int dir = 0;
	public CT_ScRgbColor scrgbClr;
	public CT_SRgbColor srgbClr;
	public CT_HslColor hslClr;
	public CT_SystemColor sysClr;
	public CT_SchemeColor schemeClr;
	public CT_PresetColor prstClr;
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String temp = null;
		
		// all attributes are optional
		temp = attributes.getValue("blurRad");
		if (temp != null){
			blurRad = Long.parseLong(temp);
		}
		temp = attributes.getValue("dist");
		if (temp != null){
			dist = Long.parseLong(temp);
		}
		temp = attributes.getValue("dir");
		if (temp != null){
			dir = Integer.parseInt(temp);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord temp = null;
		if("scrgbClr".equals(name)){
			scrgbClr = new CT_ScRgbColor();
			temp = scrgbClr;
		}else if("srgbClr".equals(name)){
			srgbClr = new CT_SRgbColor();
			temp = srgbClr;
		}else if("hslClr".equals(name)){
			hslClr = new CT_HslColor();
			temp = hslClr;
		}else if("sysClr".equals(name)){
			sysClr = new CT_SystemColor();
			temp = sysClr;
		}else if("schemeClr".equals(name)){
			schemeClr = new CT_SchemeColor();
			temp = schemeClr;
		}else if("prstClr".equals(name)){
			prstClr = new CT_PresetColor();
			temp = prstClr;
		}else{
			throw new RuntimeException("Element 'CT_"+"InnerShadowEffect"+"' sholdn't have child element '"+name+"'!");
		}
		return temp;
	}

}
