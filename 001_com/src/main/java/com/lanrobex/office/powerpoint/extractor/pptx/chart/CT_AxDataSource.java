/*
 * Record that holds the data source for axis values. It can hold a multi-level string reference, a
 * string or numeric reference, or a literal numeric or string list. Each source kind has its own
 * field.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_AxDataSource extends ElementRecord {
	public CT_MultiLvlStrRef multiLvlStrRef;
	public CT_StrRef strRef;
	public CT_NumRef numRef;
	public CT_NumData numLit;
	public CT_StrData strLit;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String _localName) {
		// Nothing here enforces that only one source is present. If several different children
		// appear, each fills its own field, and a repeated child replaces the earlier one.
		ElementRecord rtnHandler = null;
		if ("multiLvlStrRef".equals(_localName)) {
			multiLvlStrRef = new CT_MultiLvlStrRef();
    		rtnHandler = multiLvlStrRef;
    	} else if ("numRef".equals(_localName)) {
    		numRef = new CT_NumRef();
    		rtnHandler = numRef;
    	} else if ("numLit".equals(_localName)) {
    		numLit = new CT_NumData();
    		rtnHandler = numLit;
    	} else if ("strRef".equals(_localName)) {
    		strRef = new CT_StrRef();
    		rtnHandler = strRef;
    	} else if ("strLit".equals(_localName)) {
    		strLit = new CT_StrData();
    		rtnHandler = strLit;
    	} else {
    		// Names other than the five sources cause a RuntimeException.
    		throw new RuntimeException("Element 'CT_AxDataSource' sholdn't have child element '" + _localName + "'!");
    	}
	
		return rtnHandler;
	}

}
