/*
 * Models one named color entry: setAttributes reads the optional name attribute, and
 * getHandlerWithSetMember creates a record for whichever color child element appears and keeps it
 * in the matching field.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_CustomColor extends ElementRecord {
	/**
	 * Stays null when the element carries no name attribute; otherwise it holds a copy of the
	 * attribute text.
	 */
	public String name;
	/** CT_ScRgbColor*/
	public CT_ScRgbColor scrgbClr;
	/** CT_SRgbColor*/
	public CT_SRgbColor srgbClr;
	/** CT_HslColor*/
	public CT_HslColor hslClr;
	/** CT_SystemColor*/
	public CT_SystemColor sysClr;
	/** CT_SchemeColor*/
	public CT_SchemeColor schemeClr;
	/** CT_PresetColor*/
	public CT_PresetColor prstClr;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String temp;
		temp=attributes.getValue("name");
		if(temp!=null)
			this.name=new String(temp);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord ret;
		if("scrgbClr".equals(name)){
			scrgbClr=new CT_ScRgbColor();
			ret=scrgbClr;
		}else if("srgbClr".equals(name)){
			srgbClr=new CT_SRgbColor();
			ret=srgbClr;
		}else if("hslClr".equals(name)){
			hslClr=new CT_HslColor();
			ret=hslClr;
		}else if("sysClr".equals(name)){
			sysClr=new CT_SystemColor();
			ret=sysClr;
		}else if("schemeClr".equals(name)){
			schemeClr=new CT_SchemeColor();
			ret=schemeClr;
		}else if("prstClr".equals(name)){
			prstClr=new CT_PresetColor();
			ret=prstClr;
		}else{
			throw new RuntimeException("Element 'CT_CustomColor' sholdn't have child element '" + name + "'!");
		}
		return ret;
	}
}
