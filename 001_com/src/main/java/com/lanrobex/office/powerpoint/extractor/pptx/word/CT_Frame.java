/*
 * Models one frame of a frameset. It has no attributes and stores each known child element in its
 * own field, creating the matching record when that child's name is offered and returning it for
 * the caller to fill.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Frame extends ElementRecord {
	public CT_String sz;
	public CT_String name;
	public CT_Rel sourceFileName;
	public CT_PixelsMeasure marW;
	public CT_PixelsMeasure marH;
	public CT_FrameScrollbar scrollbar;
	public CT_OnOff noResizeAllowed;
	public CT_OnOff linkedToFile;

	@Override
	public void setAttributes(Attributes att) throws SAXException {

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// Each branch builds a new record, so a repeated child replaces the earlier one and only
		// the last survives. Fields for children that never appear stay null.
		if ("sz".equals(name)) {
			sz = new CT_String();
			return sz;
		} else if ("name".equals(name)) {
			// The prefix this is required here because the parameter called name hides the field
			// of the same name.
			this.name = new CT_String();
			return this.name;
		} else if ("sourceFileName".equals(name)) {
			sourceFileName = new CT_Rel();
			return sourceFileName;
		} else if ("marW".equals(name)) {
			marW = new CT_PixelsMeasure();
			return marW;
		} else if ("marH".equals(name)) {
			marH = new CT_PixelsMeasure();
			return marH;
		} else if ("scrollbar".equals(name)) {
			scrollbar = new CT_FrameScrollbar();
			return scrollbar;
		} else if ("noResizeAllowed".equals(name)) {
			noResizeAllowed = new CT_OnOff();
			return noResizeAllowed;
		} else if ("linkedToFile".equals(name)) {
			linkedToFile = new CT_OnOff();
			return linkedToFile;
		} else {
			throw new RuntimeException(
					"Element 'CT_Frame' sholdn't have child element '" + name
							+ "'!");
		}
	}
}
