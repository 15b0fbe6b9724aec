/*
 * Record for one ser child of CT_AreaChart or CT_Area3DChart. It creates a typed record for each
 * recognised child element. dPt, trendline and errBars can repeat and are appended to lists. The
 * other children are single fields that a later duplicate overwrites. Shape properties come from
 * the dml package, so fill and line data share that model. The element's attributes are not
 * stored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_AreaSer extends ElementRecord {
	public CT_UnsignedInt idx;
	public CT_UnsignedInt order;
	public CT_SerTx tx;
	public CT_ShapeProperties spPr;
	public CT_PictureOptions pictureOptions;
	public List<CT_DPt> dPt = new ArrayList<CT_DPt>();
	public CT_DLbls dLbls;
	public List<CT_Trendline> trendline = new ArrayList<CT_Trendline>();
	public List<CT_ErrBars> errBars = new ArrayList<CT_ErrBars>();
	public CT_AxDataSource cat;
	public CT_NumDataSource val;
	public CT_ExtensionList extLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String _localName) {
		// The result is the record the parser will push next. It is always non-null, because
		// unmatched names throw instead of returning.
		ElementRecord rtnHandler = null;
		if ("idx".equals(_localName)) {
			idx = new CT_UnsignedInt();
    		rtnHandler = idx;
    	} else if ("order".equals(_localName)) {
    		order = new CT_UnsignedInt();
    		rtnHandler = order;
    	} else if ("tx".equals(_localName)) {
    		// tx uses CT_SerTx, which is separate from the dml text types.
    		tx = new CT_SerTx();
    		rtnHandler = tx;
    	} else if ("spPr".equals(_localName)) {
    		spPr = new CT_ShapeProperties();
    		rtnHandler = spPr;
    	} else if ("pictureOptions".equals(_localName)) {
    		pictureOptions = new CT_PictureOptions();
    		rtnHandler = pictureOptions;
    	} else if ("dPt".equals(_localName)) {
    		// Each dPt element becomes its own record, so three dPt children give three list
    		// entries in order.
    		rtnHandler = new CT_DPt();
    		dPt.add((CT_DPt) rtnHandler);
    	} else if ("dLbls".equals(_localName)) {
    		dLbls = new CT_DLbls();
    		rtnHandler = dLbls;
    	} else if ("trendline".equals(_localName)) {
    		rtnHandler = new CT_Trendline();
    		trendline.add((CT_Trendline) rtnHandler);
    	} else if ("errBars".equals(_localName)) {
    		rtnHandler = new CT_ErrBars();
    		errBars.add((CT_ErrBars) rtnHandler);
    	} else if ("cat".equals(_localName)) {
    		// cat takes an axis data source, which can hold string or numeric data. val takes only
    		// a numeric data source.
    		cat = new CT_AxDataSource();
    		rtnHandler = cat;
    	} else if ("val".equals(_localName)) {
    		val = new CT_NumDataSource();
    		rtnHandler = val;
    	} else if ("extLst".equals(_localName)) {
    		extLst = new CT_ExtensionList();
    		rtnHandler = extLst;
    	} else {
    		// Any of the twelve names above is accepted; anything else throws a RuntimeException
    		// and stops parsing.
    		throw new RuntimeException("Element 'CT_AreaSer' sholdn't have child element '" + _localName + "'!");
    	}
	
		return rtnHandler;
	}

}
