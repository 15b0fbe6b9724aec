/*
 * Top-level holder for a view-properties part: it accepts a viewPr root plus the shared drawing
 * roots blip, graphic, theme, themeManager and themeOverride. Each recognized name creates a new
 * record, stores it in its field and returns it for filling; there are no attributes, and any
 * other name throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_BaseStylesOverride;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Blip;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_EmptyElement;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_GraphicalObject;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_OfficeStyleSheet;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class pml_viewProperties2 extends ElementRecord {
	public CT_Blip blip;
	public CT_GraphicalObject graphic;
	public CT_OfficeStyleSheet theme;
	public CT_EmptyElement themeManager;
	public CT_BaseStylesOverride themeOverride;
	public CT_ViewProperties viewPr;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("blip".equals(name)) {
			blip = new CT_Blip();
			return blip;
			}

		if ("graphic".equals(name)) {
			graphic = new CT_GraphicalObject();
			return graphic;
			}

		if ("theme".equals(name)) {
			theme = new CT_OfficeStyleSheet();
			return theme;
			}

		if ("themeManager".equals(name)) {
			themeManager = new CT_EmptyElement();
			return themeManager;
			}

		if ("themeOverride".equals(name)) {
			themeOverride = new CT_BaseStylesOverride();
			return themeOverride;
			}

		// viewPr is the only name specific to this holder and yields the view settings record.
		if ("viewPr".equals(name)) {
			viewPr = new CT_ViewProperties();
			return viewPr;
			}

		// Reached for any name not matched above, such as a presentation root.
		throw new RuntimeException("Element 'pml_viewProperties2' sholdn't have child element '" + name + "'!");
	}
}
