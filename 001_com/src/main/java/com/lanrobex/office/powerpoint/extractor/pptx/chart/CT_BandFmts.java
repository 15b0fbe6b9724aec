/*
 * Container record whose only allowed child is bandFmt. Each child is appended to a list in
 * document order, and attributes are not read.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_BandFmts extends ElementRecord {
	public List<CT_BandFmt> bandFmt = new ArrayList<CT_BandFmt>();

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String _localName) {
		ElementRecord rtnHandler = null;
		if ("bandFmt".equals(_localName)) {
			// Every bandFmt gets a new record, so duplicates are all kept rather than merged.
			rtnHandler = new CT_BandFmt();
    		bandFmt.add((CT_BandFmt) rtnHandler);
    	} else {
    		// Any child name other than bandFmt raises a RuntimeException.
    		throw new RuntimeException("Element 'CT_BandFmts' sholdn't have child element '" + _localName + "'!");
    	}
	
		return rtnHandler;
	}

}
