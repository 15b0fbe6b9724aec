/*
 * Parses a graphic frame. macro and fPublished come from the start tag, and the non-visual part,
 * transform and graphical object are created as their child names arrive and kept in single
 * fields.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chartDrawing;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_GraphicalObject;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Transform2D;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GraphicFrame extends ElementRecord {
	public CT_GraphicFrameNonVisual nvGraphicFramePr;
	public CT_Transform2D xfrm;
	public CT_GraphicalObject graphic;
	public String macro;
	/**
	 * The default false holds when the attribute is missing.
	 */
	public boolean fPublished=false;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value = attributes.getValue("", "macro");
		if(value!=null)
			macro = new String(value);
		// Either "true" (any letter case) or "1" makes it true. Text such as "0" or "false" makes
		// it false.
		value = attributes.getValue("", "fPublished");
		if(value!=null)
			fPublished = Boolean.parseBoolean(value)||"1".equals(value);		
	}

	/**
	 * A repeated known name overwrites the earlier record. Unknown names throw a RuntimeException
	 * naming both the element and the child.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord record;
		if ("nvGraphicFramePr".equals(name)) {
			record = nvGraphicFramePr = new CT_GraphicFrameNonVisual();
		} else if ("xfrm".equals(name)) {
			record = xfrm = new CT_Transform2D();
		} else if ("graphic".equals(name)) {
			record = graphic = new CT_GraphicalObject();
		} else{
			throw new RuntimeException("Element 'CT_GraphicFrame' sholdn't have child element '" + name + "'!");
		}
		return record;
	}

}
