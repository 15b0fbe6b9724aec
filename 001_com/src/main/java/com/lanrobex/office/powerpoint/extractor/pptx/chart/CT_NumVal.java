/*
 * Records one numeric point: a required idx index and an optional format code from attributes,
 * plus its value text through a single v child.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_NumVal extends ElementRecord{

	public long idx;
	public String formatCode;
	public ST_XstringType v;

	@Override
	public void setAttributes(Attributes Attributes) throws SAXException {
		// idx must be present, because Long.parseLong on a missing attribute (null) throws
		// NumberFormatException and aborts the parse.
		idx = Long.parseLong(Attributes.getValue("","idx"));
		
		String longStr = Attributes.getValue("", "formatCode");
		if(longStr!=null){
			formatCode = new String(longStr);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord ret;
		if("v".equals(name)){
			v = new ST_XstringType();
			ret = v;
		}else{
			throw new RuntimeException("Element 'CT_NumVal' sholdn't have child element '"+name+"'!");
		}
		return ret;
	}

}
