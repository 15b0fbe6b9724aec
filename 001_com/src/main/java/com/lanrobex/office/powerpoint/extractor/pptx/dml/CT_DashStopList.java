/*
 * Gathers dash stops: each ds child becomes a new CT_DashStop appended to ds in document order,
 * and every other child name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_DashStopList extends ElementRecord {
	/** CT_DashStop*/
	public List<CT_DashStop> ds = new ArrayList<CT_DashStop>();

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord ret;
		if("ds".equals(name)){
			CT_DashStop tmp=new CT_DashStop();
			ds.add(tmp);
			ret=tmp;
		}else{
			throw new RuntimeException("Element 'CT_DashStopList' sholdn't have child element '"+name+"'!");
		}
		return ret;
	}
}
