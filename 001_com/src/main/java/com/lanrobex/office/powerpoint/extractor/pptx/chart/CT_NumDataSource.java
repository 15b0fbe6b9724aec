/*
 * Holds a numeric data source as a numRef or a numLit record, each created when the matching child
 * name arrives and returned for filling; any other name throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_NumDataSource extends ElementRecord {

	public CT_NumRef numRef;
	public CT_NumData numLit;
	
	public CT_NumDataSource() {
		super();
	}
	
	@Override
	public void setAttributes(Attributes atts) throws SAXException{
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord result=null;
		if("numRef".equals(name)){
			numRef = new CT_NumRef();
			result = numRef;
		}else if("numLit".equals(name)){
			// numLit reuses CT_NumData; nothing here stops both fields being set when both
			// children appear.
			numLit = new CT_NumData();
			result = numLit;
		}else {
			throw new RuntimeException("Element 'CT_NumDataSource' sholdn't have child element '"+name+"'!");
		}
		return result;
	}
	

}
