/*
 * Keeps a graphicData element's uri and sorts its children by it. A tbl child under the DrawingML
 * table namespace becomes a CT_Table, and a chart child under the chart namespace becomes a
 * CT_RelId. Every other child is kept as an UnknowElementRecord instead of raising an error. The
 * sorting reads uri, so setAttributes must run for this element before its children reach
 * getHandlerWithSetMember.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_RelId;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GraphicalObjectData extends ElementRecord {

	public String uri;

	public List<UnknowElementRecord> unknows = new ArrayList<UnknowElementRecord>();
	/**
	 * Holds recognised tables and chart references together in document order, so readers tell
	 * them apart by their type.
	 */
	public List<ElementRecord> elements = new ArrayList<ElementRecord>();

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String tmpValue;
		tmpValue = attributes.getValue("uri");
		if (tmpValue != null)
			uri = new String(tmpValue);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		// Both the local name and uri must match. A tbl child under the chart uri, or under a
		// missing (null) uri, goes to the unknown branch.
		if ("tbl".equals(localName) && "http://schemas.openxmlformats.org/drawingml/2006/table".equals(uri)) {
			CT_Table ret = new CT_Table();
			elements.add(ret);
			return ret;
		} else if ("chart".equals(localName) && "http://schemas.openxmlformats.org/drawingml/2006/chart".equals(uri)) {
			CT_RelId ret = new CT_RelId();
			elements.add(ret);
			return ret;
		} else {
			UnknowElementRecord ret = new UnknowElementRecord();
			unknows.add(ret);
			return ret;
		}
	}
}
