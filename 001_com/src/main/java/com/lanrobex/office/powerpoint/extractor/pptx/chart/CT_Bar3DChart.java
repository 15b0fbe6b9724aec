/*
 * Record for a 3-D bar chart element that maps up to ten child names to typed records. Each series
 * and axis id is appended to a list. Direction, grouping, gap sizes, shape and the rest are single
 * fields, and a later duplicate overwrites the earlier one. Attributes are ignored, and any
 * unlisted child throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Bar3DChart extends ElementRecord {
	public CT_BarDir barDir;
	public CT_BarGrouping grouping;
	public CT_Boolean varyColors;
	public List<CT_BarSer> ser = new ArrayList<CT_BarSer>();
	public CT_DLbls dLbls;
	public CT_GapAmount gapWidth;
	public CT_GapAmount gapDepth;
	public CT_Shape shape;
	public List<CT_UnsignedInt> axId = new ArrayList<CT_UnsignedInt>();
	public CT_ExtensionList extLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String _localName) {
		// Returns the new child record for the parser to push and fill. A null return is never
		// reached, because the final branch throws.
		ElementRecord rtnHandler = null;
		if ("barDir".equals(_localName)) {
			barDir = new CT_BarDir();
    		rtnHandler = barDir;
    	} else if ("grouping".equals(_localName)) {
    		// grouping uses CT_BarGrouping here, whereas the area charts use CT_Grouping.
    		grouping = new CT_BarGrouping();
    		rtnHandler = grouping;
    	} else if ("varyColors".equals(_localName)) {
    		varyColors = new CT_Boolean();
    		rtnHandler = varyColors;
    	} else if ("ser".equals(_localName)) {
    		rtnHandler = new CT_BarSer();
    		ser.add((CT_BarSer) rtnHandler);
    	} else if ("dLbls".equals(_localName)) {
    		dLbls = new CT_DLbls();
    		rtnHandler = dLbls;
    	} else if ("gapWidth".equals(_localName)) {
    		// gapWidth and gapDepth share the CT_GapAmount type but are stored in separate fields.
    		gapWidth = new CT_GapAmount();
    		rtnHandler = gapWidth;
    	} else if ("gapDepth".equals(_localName)) {
    		gapDepth = new CT_GapAmount();
    		rtnHandler = gapDepth;
    	} else if ("shape".equals(_localName)) {
    		shape = new CT_Shape();
    		rtnHandler = shape;
    	} else if ("axId".equals(_localName)) {
    		rtnHandler = new CT_UnsignedInt();
    		axId.add((CT_UnsignedInt) rtnHandler);
    	} else if ("extLst".equals(_localName)) {
    		extLst = new CT_ExtensionList();
    		rtnHandler = extLst;
    	} else {
    		// Any name outside the ten handled above raises a RuntimeException that names this
    		// element and the child.
    		throw new RuntimeException("Element 'CT_Bar3DChart' sholdn't have child element '" + _localName + "'!");
    	}
	
		return rtnHandler;
	}

}
