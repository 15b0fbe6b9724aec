/*
 * Record for an area-3D chart element that maps each known child name to a new typed record.
 * Single children are kept in fields. Repeatable children (ser and axId) are appended to lists in
 * document order. The returned record is filled by the parser next, so nested content lands inside
 * this tree. This element's own attributes are not read.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Area3DChart extends ElementRecord {
	public CT_Grouping grouping;
	public CT_Boolean varyColors;
	public List<CT_AreaSer> ser = new ArrayList<CT_AreaSer>();
	public CT_DLbls dLbls;
	public CT_ChartLines dropLines;
	public CT_GapAmount gapDepth;
	public List<CT_UnsignedInt> axId = new ArrayList<CT_UnsignedInt>();
	public CT_ExtensionList extLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String _localName) {
		// A repeated single child, such as a second grouping, replaces the earlier record. List
		// children keep every occurrence.
		ElementRecord rtnHandler = null;
		if ("grouping".equals(_localName)) {
			grouping = new CT_Grouping();
    		rtnHandler = grouping;
    	} else if ("varyColors".equals(_localName)) {
    		varyColors = new CT_Boolean();
    		rtnHandler = varyColors;
    	} else if ("ser".equals(_localName)) {
    		// The new series is added to ser before it is returned, so the list holds it even
    		// while it is still being filled.
    		rtnHandler = new CT_AreaSer();
    		ser.add((CT_AreaSer) rtnHandler);
    	} else if ("dLbls".equals(_localName)) {
    		dLbls = new CT_DLbls();
    		rtnHandler = dLbls;
    	} else if ("dropLines".equals(_localName)) {
    		dropLines = new CT_ChartLines();
    		rtnHandler = dropLines;
    	} else if ("gapDepth".equals(_localName)) {
    		gapDepth = new CT_GapAmount();
    		rtnHandler = gapDepth;
    	} else if ("axId".equals(_localName)) {
    		rtnHandler = new CT_UnsignedInt();
    		axId.add((CT_UnsignedInt) rtnHandler);
    	} else if ("extLst".equals(_localName)) {
    		extLst = new CT_ExtensionList();
    		rtnHandler = extLst;
    	} else {
    		// Any name other than the eight handled above stops the parse with a RuntimeException
    		// that names this element and the child.
    		throw new RuntimeException("Element 'CT_Area3DChart' sholdn't have child element '" + _localName + "'!");
    	}
	
		return rtnHandler;
	}

}
