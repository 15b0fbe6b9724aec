/*
 * Holds the data shared by slide-like parts: the background, the shape tree, customer data,
 * controls and extensions, each created when its child element arrives, plus an optional name
 * attribute.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_CommonSlideData extends ElementRecord {

	public CT_Background bg;
	public CT_GroupShape spTree;
	
	public CT_CustomerDataList custDataLst;
	public CT_ExtensionList extLst;
	
	public CT_ControlList controls;
	
	/**
	 * Stays null when the name attribute is absent.
	 */
	public String name;
	
	public CT_CommonSlideData()
	{
	}

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
	
		String attr = null;
		attr = atts.getValue("name");
		if(attr != null)
			name = new String(attr);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String ns) {
		ElementRecord ret = null;
		if ("bg".equals(ns)){
			// Each child name fills exactly one field. A repeat replaces the earlier record, and
			// an unlisted name throws a RuntimeException.
			ret = bg = new CT_Background();
		}else if ("spTree".equals(ns)){
			ret = spTree = new CT_GroupShape();
		}else if ("custDataLst".equals(ns)){
			ret = custDataLst = new CT_CustomerDataList();
		}else if ("controls".equals(ns)){
			ret = controls = new CT_ControlList();
		}else if ("extLst".equals(ns)){
			ret = extLst = new CT_ExtensionList();
		}else{
			throw new RuntimeException("Element 'CT_CommonSlideData' sholdn't have child element '"+ns+"'!");
		}
		return ret;
	}

}
