/*
 * Collects gd children into an ordered list, one new CT_GeomGuide per occurrence, and reads no
 * attributes. Any other child name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GeomGuideList extends ElementRecord {
	public List<CT_GeomGuide> gd = new ArrayList<CT_GeomGuide>();

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("gd".equals(localName)) {
			CT_GeomGuide tmp = new CT_GeomGuide();
			gd.add(tmp);
			// The returned object is the one already added to gd, so values set on it later show
			// up in the list.
			return tmp;
		}
		throw new RuntimeException("Element 'CT_GeomGuideList' sholdn't have child element '" + localName + "'!");
	}
}
