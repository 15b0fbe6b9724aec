/*
 * Holds numeric data made of a format code, a point count, an ordered list of CT_NumVal points and
 * extensions. getHandlerWithSetMember creates each child record, stores or appends it and returns
 * it for filling; unknown names throw.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_NumData extends ElementRecord {

	public ST_XstringType formatCode;
	public CT_UnsignedInt ptCount;
	/**
	 * Grows by one per pt child in document order, independently of the separately parsed ptCount
	 * record.
	 */
	public List<CT_NumVal> pt= new ArrayList<CT_NumVal>();
	public CT_ExtensionList extLst;
	
	public CT_NumData() {
		super();
	}
	
	@Override
	public void setAttributes(Attributes atts) throws SAXException{
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord result=null;
		if("formatCode".equals(name)){
			formatCode = new ST_XstringType();
			result = formatCode;
		}else if("ptCount".equals(name)){
			ptCount=new CT_UnsignedInt();
			result = ptCount;
		}else if("pt".equals(name)){
			CT_NumVal tmp = new CT_NumVal();
			pt.add(tmp);
			result = tmp; 
		}else if("extLst".equals(name)){
			extLst= new CT_ExtensionList();
			result=extLst;
		}else {
			throw new RuntimeException("Element 'CT_NumData' sholdn't have child element '"+name+"'!");
		}
		return result;
	}
	

}
