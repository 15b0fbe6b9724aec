/*
 * Reads an optional uri attribute and accepts children of any name. Unlike the other records here,
 * getHandlerWithSetMember never throws: each child becomes a new UnknowElementRecord, appended to
 * unknows in document order and returned for filling.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_OfficeArtExtension extends ElementRecord {

	// Attributes
	public String uri;

	// Elements
	
	public List<UnknowElementRecord> unknows = new ArrayList<UnknowElementRecord>();

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String v = null;
		v = attributes.getValue("uri");
		if (v != null) {
			uri = new String(v);
		}
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		UnknowElementRecord u = new UnknowElementRecord();
		unknows.add(u);
		return u;
	}

}
