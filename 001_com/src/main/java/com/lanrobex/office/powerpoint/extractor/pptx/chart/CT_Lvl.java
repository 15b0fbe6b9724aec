/*
 * Holds one level of multi-level string data as an ordered list of point records. Each pt child
 * appends a new CT_StrVal that is returned for filling, and any other child name throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Lvl extends ElementRecord {

	public List<CT_StrVal> pt= new ArrayList<CT_StrVal>();
	
	public CT_Lvl() {
		super();
	}
	
	@Override
	public void setAttributes(Attributes atts) throws SAXException{
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if("pt".equals(name)){
			CT_StrVal tmp = new CT_StrVal();
			pt.add(tmp);
			return tmp;
		}else {
			throw new RuntimeException("Element 'CT_Lvl' sholdn't have child element '"+name+"'!");
		}
	}
	

}
