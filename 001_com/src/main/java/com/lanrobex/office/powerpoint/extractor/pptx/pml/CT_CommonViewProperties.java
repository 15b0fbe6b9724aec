/*
 * Holds common view properties: the varScale flag from attributes, and the scale and origin
 * children, each made and stored when the element with that name arrives.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Point2D;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Scale2D;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_CommonViewProperties extends ElementRecord {

	public CT_Scale2D scale;
	public CT_Point2D origin;
	
	public boolean varScale = false;
	
	public CT_CommonViewProperties()
	{
	}

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
	
		String attr = null;
		attr = atts.getValue("varScale");
		// For example, varScale="1" or "TRUE" sets true, while "0" or an absent attribute leaves
		// false.
		if(attr != null)
			varScale = Boolean.parseBoolean(attr) || "1".equals(attr);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String ns) {
		ElementRecord ret = null;
		// Only scale and origin are accepted; anything else throws.
		if ("scale".equals(ns)){
			ret = scale = new CT_Scale2D();
		}else if("origin".equals(ns)){
			ret = origin = new CT_Point2D();
		}else{
			throw new RuntimeException("Element 'CT_CommonViewProperties' sholdn't have child element '"+ns+"'!");
		}
		return ret;
	}

}
