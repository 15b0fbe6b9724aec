/*
 * Holds a multi-level string reference made of the stringType record f, a cached
 * CT_MultiLvlStrData and extensions. getHandlerWithSetMember builds whichever one the child name
 * selects, stores it and returns it for filling; unknown names throw.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.stringType;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_MultiLvlStrRef extends ElementRecord {

	public stringType f;
	public CT_MultiLvlStrData  multiLvlStrCache;
	public CT_ExtensionList extLst;
	
	public CT_MultiLvlStrRef() {
		super();
	}
	
	@Override
	public void setAttributes(Attributes atts) throws SAXException{
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord result=null;
		if("f".equals(name)){
			f = new stringType();
			result = f;
		}else if("multiLvlStrCache".equals(name)){
			// The cache is a full CT_MultiLvlStrData, so its own lvl and pt children are filled
			// through that record's handler.
			multiLvlStrCache=new CT_MultiLvlStrData();
			result = multiLvlStrCache; 
		}else if("extLst".equals(name)){
			extLst= new CT_ExtensionList();
			result=extLst;
		}else {
			throw new RuntimeException("Element 'CT_MultiLvlStrRef' sholdn't have child element '"+name+"'!");
		}
		return result;
	}
	

}
