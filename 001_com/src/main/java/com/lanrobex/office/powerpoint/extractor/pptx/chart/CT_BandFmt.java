package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Record that links a band index to shape properties. It accepts only idx and spPr children and
 * ignores its attributes.
 */
public class CT_BandFmt extends ElementRecord {
	public CT_UnsignedInt idx;
	public CT_ShapeProperties spPr;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String _localName) {
		ElementRecord rtnHandler = null;
		// A second idx or spPr child replaces the earlier record.
		if ("idx".equals(_localName)) {
			idx = new CT_UnsignedInt();
    		rtnHandler = idx;
    	} else if ("spPr".equals(_localName)) {
    		spPr = new CT_ShapeProperties();
    		rtnHandler = spPr;
    	} else {
    		// Any other child name fails the parse with a RuntimeException.
    		throw new RuntimeException("Element 'CT_BandFmt' sholdn't have child element '" + _localName + "'!");
    	}
	
		return rtnHandler;
	}

}
