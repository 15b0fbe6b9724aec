package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Holds the layout-target word read from the val attribute of an element without children.
 */
public class CT_LayoutTarget extends ElementRecord{
	public String val;
	
	/**
	 * "outer" remains when val is absent; otherwise the attribute text is copied unchecked.
	 */
	public CT_LayoutTarget(){
		val = "outer";
	}
	@Override
	public void setAttributes(Attributes attributes) throws SAXException{
		String t =  attributes.getValue("", "val");
		if(t != null)
			val = new String(t);
	}
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_LayoutTarget' sholdn't have child element '" + name + "'!");
	}
}
