/*
 * Holds a number format read from the formatCode and sourceLinked attributes; the element takes no
 * children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_NumFmt extends ElementRecord {

	public String formatCode;
	public boolean sourceLinked;
	
	public CT_NumFmt() {
		super();
	}
	
	@Override
	public void setAttributes(Attributes atts) throws SAXException{
		String tmpVal;
		tmpVal = atts.getValue("", "formatCode");
		formatCode=new String(tmpVal);
		tmpVal = atts.getValue("", "sourceLinked");
		if(tmpVal!=null){
			// Accepts true in any letter case, or 1, so 1 gives true while 0 or false gives false;
			// an absent attribute leaves the default false.
			sourceLinked = Boolean.parseBoolean(tmpVal)||"1".equals(tmpVal);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_NumFmt' sholdn't have child element '"+name+"'!");
	}
	

}
