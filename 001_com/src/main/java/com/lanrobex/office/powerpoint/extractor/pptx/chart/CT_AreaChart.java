/*
 * Record for a flat area chart element that turns each child name into a typed record. Series and
 * axis ids are collected in lists. Grouping, varyColors, dLbls, dropLines and extLst each keep
 * only their latest record. Attributes of the element are ignored, and unknown children throw.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_AreaChart extends ElementRecord {
	public CT_Grouping grouping;
	public CT_Boolean varyColors;
	public List<CT_AreaSer> ser = new ArrayList<CT_AreaSer>();
	public CT_DLbls dLbls;
	public CT_ChartLines dropLines;
	public List<CT_UnsignedInt> axId = new ArrayList<CT_UnsignedInt>();
	public CT_ExtensionList extLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String _localName) {
		// Seven child names are accepted; unlike CT_Area3DChart, gapDepth is not one of them.
		ElementRecord rtnHandler = null;
		if ("grouping".equals(_localName)) {
			grouping = new CT_Grouping();
    		rtnHandler = grouping;
    	} else if ("varyColors".equals(_localName)) {
    		varyColors = new CT_Boolean();
    		rtnHandler = varyColors;
    	} else if ("ser".equals(_localName)) {
    		rtnHandler = new CT_AreaSer();
    		ser.add((CT_AreaSer) rtnHandler);
    	} else if ("dLbls".equals(_localName)) {
    		dLbls = new CT_DLbls();
    		rtnHandler = dLbls;
    	} else if ("dropLines".equals(_localName)) {
    		dropLines = new CT_ChartLines();
    		rtnHandler = dropLines;
    	} else if ("axId".equals(_localName)) {
    		// Each axId element adds one entry. For example, two axId children give a list of size
    		// 2 in document order.
    		rtnHandler = new CT_UnsignedInt();
    		axId.add((CT_UnsignedInt) rtnHandler);
    	} else if ("extLst".equals(_localName)) {
    		extLst = new CT_ExtensionList();
    		rtnHandler = extLst;
    	} else {
    		// Raises a RuntimeException for any other child name, which ends the parse.
    		throw new RuntimeException("Element 'CT_AreaChart' sholdn't have child element '" + _localName + "'!");
    	}
	
		return rtnHandler;
	}

}
