/*
 * Parses a picture. macro and fPublished come from the start tag, then four child records
 * (nvPicPr, blipFill, spPr, style) are kept in single fields as they arrive.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chartDrawing;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_BlipFillProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeStyle;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Picture extends ElementRecord {
	public CT_PictureNonVisual nvPicPr;
	public CT_BlipFillProperties blipFill;
	public CT_ShapeProperties spPr;
	public CT_ShapeStyle style;		
	public String macro;
	public boolean fPublished=false;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// Absent attributes leave macro null and fPublished false.
		String value = attributes.getValue("", "macro");
		if(value!=null)
			macro = new String(value);
		value = attributes.getValue("", "fPublished");
		// Case-insensitive "true" or "1" gives true. For example, "TRUE" is true and "0" is false.
		if(value!=null)
			fPublished = Boolean.parseBoolean(value)||"1".equals(value);		
	}

	/**
	 * A repeated child name replaces the earlier record. Any unlisted name throws a
	 * RuntimeException, which propagates out of this call unchecked.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord record;
		if ("nvPicPr".equals(name)) {
			record = nvPicPr = new CT_PictureNonVisual();
		} else if ("blipFill".equals(name)) {
			record = blipFill = new CT_BlipFillProperties();
		} else if ("spPr".equals(name)) {
			record = spPr = new CT_ShapeProperties();
		} else if ("style".equals(name)) {
			record = style = new CT_ShapeStyle();
		} else{
			throw new RuntimeException("Element 'CT_Picture' sholdn't have child element '" + name + "'!");
		}
		return record;
	}

}
