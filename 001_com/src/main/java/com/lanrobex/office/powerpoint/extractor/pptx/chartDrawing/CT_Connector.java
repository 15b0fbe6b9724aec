/*
 * Parses one connector element. Two attributes are read from the start tag, and each of three
 * named children is built into its own field as the parser reaches it.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chartDrawing;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeStyle;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Connector extends ElementRecord {
	public CT_ConnectorNonVisual nvCxnSpPr;
	public CT_ShapeProperties spPr;
	public CT_ShapeStyle style;
	public String macro;
	/**
	 * Stays false unless the attribute is present and reads true.
	 */
	public boolean fPublished=false;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// Each attribute is looked up by local name with no namespace URI. An absent attribute
		// leaves its field at the default, so macro stays null.
		String value = attributes.getValue("", "macro");
		if(value!=null)
			macro = new String(value);
		value = attributes.getValue("", "fPublished");
		// The value counts as true for "true" in any letter case or for "1". Any other value, such
		// as "0", sets false.
		if(value!=null)
			fPublished = Boolean.parseBoolean(value)||"1".equals(value);
	}

	/**
	 * Each call makes a fresh record, so a repeated child name drops the earlier one. Names other
	 * than the three listed throw at once.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord record;
		if ("nvCxnSpPr".equals(name)) {
			record = nvCxnSpPr = new CT_ConnectorNonVisual();
		} else if ("spPr".equals(name)) {
			record = spPr = new CT_ShapeProperties();
		} else if ("style".equals(name)) {
			record = style = new CT_ShapeStyle();
		} else{
			throw new RuntimeException("Element 'CT_Connector' sholdn't have child element '" + name + "'!");
		}
		return record;
	}

}
