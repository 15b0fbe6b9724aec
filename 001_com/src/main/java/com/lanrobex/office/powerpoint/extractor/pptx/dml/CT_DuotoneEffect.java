/*
 * Accumulates color children of six kinds in separate lists, one per element name, appending a
 * fresh record each time a child of that kind arrives; the element itself reads no attributes.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_DuotoneEffect extends ElementRecord {
	/** CT_ScRgbColor*/
	public List<CT_ScRgbColor> scrgbClr = new ArrayList<CT_ScRgbColor>();
	/** CT_SRgbColor*/
	public List<CT_SRgbColor> srgbClr = new ArrayList<CT_SRgbColor>();
	/** CT_HslColor*/
	public List<CT_HslColor> hslClr = new ArrayList<CT_HslColor>();
	/** CT_SystemColor*/
	public List<CT_SystemColor> sysClr = new ArrayList<CT_SystemColor>();
	/** CT_SchemeColor*/
	public List<CT_SchemeColor> schemeClr = new ArrayList<CT_SchemeColor>();
	/** CT_PresetColor*/
	public List<CT_PresetColor> prstClr = new ArrayList<CT_PresetColor>();

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord ret;
		if("scrgbClr".equals(name)){
			CT_ScRgbColor tmp=new CT_ScRgbColor();
			scrgbClr.add(tmp);
			ret=tmp;
		}else if("srgbClr".equals(name)){
			CT_SRgbColor tmp=new CT_SRgbColor();
			srgbClr.add(tmp);
			ret=tmp;
		}else if("hslClr".equals(name)){
			CT_HslColor tmp=new CT_HslColor();
			hslClr.add(tmp);
			ret=tmp;
		}else if("sysClr".equals(name)){
			CT_SystemColor tmp=new CT_SystemColor();
			sysClr.add(tmp);
			ret=tmp;
		}else if("schemeClr".equals(name)){
			CT_SchemeColor tmp=new CT_SchemeColor();
			schemeClr.add(tmp);
			ret=tmp;
		}else if("prstClr".equals(name)){
			CT_PresetColor tmp=new CT_PresetColor();
			prstClr.add(tmp);
			ret=tmp;
		}else{
			throw new RuntimeException("Element 'CT_DuotoneEffect' sholdn't have child element '"+name+"'!");
		}
		return ret;
	}
}
