/*
 * Holds multi-level string data made of a point count, an ordered list of levels, and extensions.
 * Each lvl child appends a new CT_Lvl, ptCount and extLst are replaced if repeated, and unknown
 * names throw.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_MultiLvlStrData extends ElementRecord {

	public CT_UnsignedInt ptCount;
	/**
	 * Levels are kept in arrival order; the list starts empty and is never null.
	 */
	public List<CT_Lvl> lvl=new ArrayList<CT_Lvl>();
	public CT_ExtensionList extLst;
	
	public CT_MultiLvlStrData() {
		super();
	}
	
	@Override
	public void setAttributes(Attributes atts) throws SAXException{
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord result=null;
		if("ptCount".equals(name)){
			ptCount=new CT_UnsignedInt();
			result = ptCount;
		}else if("lvl".equals(name)){
			CT_Lvl tmp = new CT_Lvl();
			lvl.add(tmp);
			result = tmp;
		}else if("extLst".equals(name)){
			extLst = new CT_ExtensionList();
			result = extLst;
		}else {
			throw new RuntimeException("Element 'CT_MultiLvlStrData' sholdn't have child element '"+name+"'!");
		}
		return result;
	}
	

}
