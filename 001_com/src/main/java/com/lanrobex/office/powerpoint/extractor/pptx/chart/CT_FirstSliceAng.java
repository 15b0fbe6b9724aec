package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Holds an integer angle read from the val attribute of an element without children.
 */
public class CT_FirstSliceAng  extends ElementRecord{
	public long val;
	
	/**
	 * 0 remains when val is absent; Long.parseLong throws NumberFormatException on non-integer
	 * text such as "45.5".
	 */
	public CT_FirstSliceAng(){
		val = 0;
	}
	@Override
	public void setAttributes(Attributes attributes) throws SAXException{
		String t = attributes.getValue("", "val");
		if(t != null)
			val = Long.parseLong(t);
	}
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_FirstSliceAng' sholdn't have child element '" + name + "'!");
	}

}
