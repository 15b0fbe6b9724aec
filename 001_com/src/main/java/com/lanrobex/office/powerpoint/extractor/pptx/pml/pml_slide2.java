/*
 * Top-level holder for slide-family parts: a slide, slide layout, slide master, notes slide, notes
 * master, handout master or OLE object, besides the shared drawing roots blip, graphic, theme,
 * themeManager and themeOverride. getHandlerWithSetMember maps each root name to a new record of
 * its type, keeps it in the field and returns it for filling. Fields for roots not seen stay null,
 * a repeated root replaces the earlier record, and there are no attributes.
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

public class pml_slide2 extends ElementRecord {
	public CT_Blip blip;
	public CT_HandoutMaster handoutMaster;
	public CT_Slide sld;
	public CT_GraphicalObject graphic;
	public CT_NotesMaster notesMaster;
	public CT_OfficeStyleSheet theme;
	public CT_EmptyElement themeManager;
	public CT_BaseStylesOverride themeOverride;
	public CT_NotesSlide notes;
	public CT_SlideLayout sldLayout;
	public CT_OleObject oleObj;
	public CT_SlideMaster sldMaster;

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

		if ("handoutMaster".equals(name)) {
			handoutMaster = new CT_HandoutMaster();
			return handoutMaster;
			}

		// The name notes maps to the notes-slide record, while notesMaster maps to a separate
		// master record; matching is exact, so they cannot collide.
		if ("notes".equals(name)) {
			notes = new CT_NotesSlide();
			return notes;
			}

		if ("notesMaster".equals(name)) {
			notesMaster = new CT_NotesMaster();
			return notesMaster;
			}

		if ("oleObj".equals(name)) {
			oleObj = new CT_OleObject();
			return oleObj;
			}

		// sld is the slide root; sldLayout and sldMaster are distinct names checked separately
		// below.
		if ("sld".equals(name)) {
			sld = new CT_Slide();
			return sld;
			}

		if ("sldLayout".equals(name)) {
			sldLayout = new CT_SlideLayout();
			return sldLayout;
			}

		if ("sldMaster".equals(name)) {
			sldMaster = new CT_SlideMaster();
			return sldMaster;
			}

		// Any root name not listed above throws and ends parsing.
		throw new RuntimeException("Element 'pml_slide2' sholdn't have child element '" + name + "'!");
	}
}
