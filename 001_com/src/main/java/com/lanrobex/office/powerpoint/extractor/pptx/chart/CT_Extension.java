/*
 * Holds one extension element: its uri attribute plus whatever children it contains. The content
 * is not interpreted; every child is collected as a generic record.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Extension extends ElementRecord{
	public String uri;
	public List<UnknowElementRecord> unknows;
	
	public CT_Extension(){
		unknows = new ArrayList<UnknowElementRecord>();
	}
	@Override
	public void setAttributes(Attributes attributes) throws SAXException{
		String t = attributes.getValue("", "uri");
		if(t != null)
			uri = new String(t);
	}
	/**
	 * Every child name is accepted and never throws, unlike the other records here; each child
	 * becomes a new UnknowElementRecord, appended in document order and returned to be filled.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		UnknowElementRecord tmp = new UnknowElementRecord();
		unknows.add(tmp);
		return tmp;
	}
}
