/*
 * Holds a manual layout made of a target, four mode records, four CT_Double values and extensions.
 * getHandlerWithSetMember maps each child name to a new record in its field and returns it for
 * filling. setAttributes ignores attributes, and unknown names throw.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ManualLayout extends ElementRecord {

	public CT_LayoutTarget layoutTarget;
	public CT_LayoutMode xMode;
	public CT_LayoutMode yMode;
	
	public CT_LayoutMode wMode;
	public CT_LayoutMode hMode;
	
	/**
	 * x, y, w and h are separate CT_Double records; any one left null means the element had no
	 * such child.
	 */
	public CT_Double x;
	public CT_Double y;
	public CT_Double w;
	public CT_Double h;
	public CT_ExtensionList extLst;
	
	public CT_ManualLayout() {
		super();
	}
	
	@Override
	public void setAttributes(Attributes atts) throws SAXException{
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord result=null;
		// Matching is exact and case-sensitive, so x and xMode never collide even though one name
		// is a prefix of the other.
		if("layoutTarget".equals(name)){
			layoutTarget = new CT_LayoutTarget();
			result = layoutTarget;
		}else if("xMode".equals(name)){
			xMode = new CT_LayoutMode();
			result = xMode;
		}else if("yMode".equals(name)){
			yMode = new CT_LayoutMode();
			result = yMode;
		}else if("wMode".equals(name)){
			wMode = new CT_LayoutMode(); 
			result = wMode;
		}else if("hMode".equals(name)){
			hMode = new CT_LayoutMode();
			result = hMode;
		}else if("x".equals(name)){
			x = new CT_Double();
			result = x;
		}else if("y".equals(name)){
			y = new CT_Double();
			result = y;
		}else if("w".equals(name)){
			w = new CT_Double();
			result = w;
		}else if("h".equals(name)){
			h = new CT_Double();
			result = h;
		}else if("extLst".equals(name)){
			extLst = new CT_ExtensionList();
			result = extLst;
		}else {
			throw new RuntimeException("Element 'CT_ManualLayout' sholdn't have child element '"+name+"'!");
		}
		return result;
	}
	

}
