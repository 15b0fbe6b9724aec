/*
 * Reads the common slide view settings: three boolean attributes with their own defaults, and two
 * child records, cViewPr and guideLst, created on demand.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_CommonSlideViewProperties extends ElementRecord {

	public CT_CommonViewProperties cViewPr;
	public CT_GuideList guideLst;
	
	/**
	 * snapToGrid defaults to true, unlike the other two flags, so only an explicit value such as
	 * "0" or "false" turns it off.
	 */
	public boolean snapToGrid = true;
	public boolean snapToObjects = false;
	public boolean showGuides = false;
	
	public CT_CommonSlideViewProperties()
	{
	}

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
	
		String attr = null;
		attr = atts.getValue("snapToGrid");
		if(attr!=null)
			snapToGrid = Boolean.parseBoolean(attr) || "1".equals(attr);
		
		attr = atts.getValue("snapToObjects");
		if(attr!=null)
			snapToObjects = Boolean.parseBoolean(attr) || "1".equals(attr);
		
		attr = atts.getValue("showGuides");
		if(attr!=null)
			showGuides = Boolean.parseBoolean(attr) || "1".equals(attr);
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String ns) {
		ElementRecord ret = null;
		if("cViewPr".equals(ns)){
			ret = cViewPr = new CT_CommonViewProperties();
		}else if("guideLst".equals(ns)){
			ret = guideLst = new CT_GuideList();
		}else{
			throw new RuntimeException("Element 'CT_CommonSlideViewProperties' sholdn't have child element '"+ns+"'!");
		}
		return ret;
	}

}
