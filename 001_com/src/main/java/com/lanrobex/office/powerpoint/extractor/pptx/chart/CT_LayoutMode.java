package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Holds the layout-mode word read from the val attribute of an element without children.
 */
public class CT_LayoutMode extends ElementRecord{
	public String val;
	
	/**
	 * "factor" remains when val is absent; otherwise the attribute text is copied unchecked.
	 */
	public CT_LayoutMode(){
		val = "factor";
	}
	@Override
	public void setAttributes(Attributes attributes) throws SAXException{
		String t = attributes.getValue("", "val");
		if(t != null)
			val = new String(t);
	}
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_LayoutMode' sholdn't have child element '" + name + "'!");
	}
}
