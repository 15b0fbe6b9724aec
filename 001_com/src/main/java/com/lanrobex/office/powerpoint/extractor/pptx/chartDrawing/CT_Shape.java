/*
 * Parses a shape. Four attributes come from the start tag, and four child records (nvSpPr, spPr,
 * style, txBody) are created on request and kept in single fields.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chartDrawing;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeStyle;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextBody;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Shape extends ElementRecord {
	public CT_ShapeNonVisual nvSpPr;
	public CT_ShapeProperties spPr;
	public CT_ShapeStyle style;
	public CT_TextBody txBody;
	public String macro, textlink;
	/**
	 * fLocksText starts true and fPublished false; each keeps its default unless its attribute is
	 * present.
	 */
	public boolean fLocksText=true, fPublished=false;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value = attributes.getValue("", "macro");
		if(value!=null)
			macro = new String(value);
		value = attributes.getValue("", "textlink");
		if(value!=null)
			textlink = new String(value);
		// Like fPublished, this takes "true" in any case or "1" as true. So fLocksText="0" turns
		// the default true into false.
		value = attributes.getValue("", "fLocksText");
		if(value!=null)
			fLocksText = Boolean.parseBoolean(value)||"1".equals(value);
		value = attributes.getValue("", "fPublished");
		if(value!=null)
			fPublished = Boolean.parseBoolean(value)||"1".equals(value);		
	}

	/**
	 * Returns the new record after storing it. A second child of the same name replaces the first,
	 * and an unlisted name throws a RuntimeException.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord record;
		if ("nvSpPr".equals(name)) {
			record = nvSpPr = new CT_ShapeNonVisual();
		} else if ("spPr".equals(name)) {
			record = spPr = new CT_ShapeProperties();
		} else if ("style".equals(name)) {
			record = style = new CT_ShapeStyle();
		} else if ("txBody".equals(name)) {
			record = txBody = new CT_TextBody();
		} else{
			throw new RuntimeException("Element 'CT_Shape' sholdn't have child element '" + name + "'!");
		}
		return record;
	}

}
