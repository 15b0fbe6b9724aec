/*
 * Collects the two non-visual property records of a connector, building each one when its child
 * element name is handed in. The element carries no attributes of its own.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chartDrawing;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NonVisualConnectorProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NonVisualDrawingProps;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ConnectorNonVisual extends ElementRecord {
	public CT_NonVisualDrawingProps cNvPr;
	public CT_NonVisualConnectorProperties cNvCxnSpPr;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	/**
	 * Stores the new record in its field and returns it. A duplicate name replaces the earlier
	 * record, and any name other than cNvPr or cNvCxnSpPr throws.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord record;
		if ("cNvPr".equals(name)) {
			record = cNvPr = new CT_NonVisualDrawingProps();
		} else if ("cNvCxnSpPr".equals(name)) {
			record = cNvCxnSpPr = new CT_NonVisualConnectorProperties();
		} else{
			throw new RuntimeException("Element 'CT_ConnectorNonVisual' sholdn't have child element '" + name + "'!");
		}
		return record;
	}

}
