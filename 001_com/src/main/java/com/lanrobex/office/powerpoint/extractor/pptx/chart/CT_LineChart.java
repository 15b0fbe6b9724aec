/*
 * Collects the children of a line chart element into fields: series and axis ids go into lists,
 * and every other known child goes into a single field that a repeated element overwrites.
 * getHandlerWithSetMember creates the record, stores it and returns it for filling. setAttributes
 * reads nothing, and an unknown child name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_LineChart extends ElementRecord {

	public CT_Grouping grouping;
	
	public CT_Boolean varyColors;
	public List<CT_LineSer> ser =new ArrayList<CT_LineSer>(); 
	public CT_DLbls dLbls;
	
	public CT_ChartLines dropLines;
	/**
	 * Uses the same CT_ChartLines type as dropLines; the two are told apart only by the element
	 * name matched below.
	 */
	public CT_ChartLines hiLowLines;
	public CT_UpDownBars upDownBars;
	
	public CT_Boolean marker;
	
	public CT_Boolean smooth;
	
	public List<CT_UnsignedInt> axId = new ArrayList<CT_UnsignedInt>();
	public CT_ExtensionList extLst;
	
	public CT_LineChart() {
		super();
	}
	
	@Override
	public void setAttributes(Attributes atts) throws SAXException{
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord result = null;
		// Names are compared case-sensitively with equals, so Grouping would not match and falls
		// through to the exception; a null name also reaches it.
		if("grouping".equals(name)){
			grouping = new CT_Grouping();
			result = grouping;
		}else if("varyColors".equals(name)){
			varyColors = new CT_Boolean();
			result = varyColors;
		}else if("ser".equals(name)){
			CT_LineSer tmp = new CT_LineSer();
			ser.add(tmp);
			result = tmp;
		}else if("dLbls".equals(name)){
			dLbls = new CT_DLbls();
			result= dLbls;
		}else if("dropLines".equals(name)){
			dropLines = new CT_ChartLines();
			result = dropLines;
		}else if("hiLowLines".equals(name)){
			hiLowLines = new CT_ChartLines();
			result = hiLowLines;
		}else if("upDownBars".equals(name)){
			upDownBars = new CT_UpDownBars();
			result = upDownBars;
		}else if("marker".equals(name)){
			marker = new CT_Boolean();
			result = marker;
		}else if("smooth".equals(name)){
			smooth = new CT_Boolean();
			result = smooth;
		}else if("axId".equals(name)){
			CT_UnsignedInt tmp = new CT_UnsignedInt();
			axId.add(tmp);
			result=tmp;
		}else if("extLst".equals(name)){
			extLst = new CT_ExtensionList();
			result = extLst;
		}else {
			throw new RuntimeException("Element 'CT_LineChart' sholdn't have child element '"+name+"'!");
		}
		return result;
	}
	

}
