/*
 * Builds a 3D line chart record from its child elements. getHandlerWithSetMember maps each known
 * name to a new record, stores single-valued ones in fields and appends repeated ser and axId
 * entries to lists, then returns the record for filling. Unknown names throw.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Line3DChart extends ElementRecord {

	public CT_Grouping grouping;
	
	public CT_Boolean varyColors;
	public List<CT_LineSer> ser = new ArrayList<CT_LineSer>();
	public CT_DLbls dLbls;
	
	public CT_ChartLines dropLines;
	
	public CT_GapAmount gapDepth;
	
	/**
	 * Axis ids accumulate in document order, so index 0 holds the first axId seen; the list starts
	 * empty and is never null.
	 */
	public List<CT_UnsignedInt> axId= new ArrayList<CT_UnsignedInt>();
	public CT_ExtensionList extLst;
	
	public CT_Line3DChart() {
		super();
	}
	
	@Override
	public void setAttributes(Attributes atts) throws SAXException{
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord result = null;
		if("grouping".equals(name)){
			grouping = new CT_Grouping();
			result = grouping;
		}else if("varyColors".equals(name)){
			varyColors = new CT_Boolean();
			result = varyColors;
		}else if("ser".equals(name)){
			// Each ser child adds a new series rather than replacing one, so three ser elements
			// yield three list entries.
			CT_LineSer tmp = new CT_LineSer();
			ser.add(tmp);
			result = tmp;
		}else if("dLbls".equals(name)){
			dLbls = new CT_DLbls();
			result = dLbls;
		}else if("dropLines".equals(name)){
			dropLines = new CT_ChartLines();
			result = dropLines;
		}else if("gapDepth".equals(name)){
			gapDepth = new CT_GapAmount();
			result = gapDepth;
		}else if("axId".equals(name)){
			CT_UnsignedInt tmp = new CT_UnsignedInt();
			axId.add(tmp);
			result = tmp;
		}else if("extLst".equals(name)){
			extLst = new CT_ExtensionList();
			result = extLst;
		}else {
			throw new RuntimeException("Element 'CT_Line3DChart' sholdn't have child element '"+name+"'!");
		}
		return result;
	}
	

}
