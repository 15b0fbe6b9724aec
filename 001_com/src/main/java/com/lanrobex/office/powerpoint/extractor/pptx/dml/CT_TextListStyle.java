/*
 * Holds a list-style element made of a default paragraph-properties record, nine per-level records
 * and an extension list. It has no attributes, so setAttributes does nothing.
 * getHandlerWithSetMember maps each child name to its own field, creates a new record there and
 * returns it, and throws a RuntimeException for any other name.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TextListStyle extends ElementRecord {

	/**
	 * defPPr and lvl1pPr through lvl9pPr all hold CT_TextParagraphProperties; a field stays null
	 * if its child never appears, and a repeated child replaces the earlier record.
	 */
	public CT_TextParagraphProperties defPPr;
	public CT_TextParagraphProperties lvl1pPr;
	public CT_TextParagraphProperties lvl2pPr;
	public CT_TextParagraphProperties lvl3pPr;
	public CT_TextParagraphProperties lvl4pPr;
	public CT_TextParagraphProperties lvl5pPr;
	public CT_TextParagraphProperties lvl6pPr;
	public CT_TextParagraphProperties lvl7pPr;
	public CT_TextParagraphProperties lvl8pPr;
	public CT_TextParagraphProperties lvl9pPr;
	public CT_OfficeArtExtensionList extLst;
	

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		ElementRecord newRecord;
		// Names are matched exactly, so "lvl1pPr" is recognized but "lvl10pPr" or "Lvl1pPr" falls
		// through to the exception.
		if ("defPPr".equals(localName)) {
			defPPr = new CT_TextParagraphProperties();
			newRecord = defPPr;
		} else if ("lvl1pPr".equals(localName)) {
			lvl1pPr = new CT_TextParagraphProperties();
			newRecord = lvl1pPr;
		} else if ("lvl2pPr".equals(localName)) {
			lvl2pPr = new CT_TextParagraphProperties();
			newRecord = lvl2pPr;
		} else if ("lvl3pPr".equals(localName)) {
			lvl3pPr = new CT_TextParagraphProperties();
			newRecord = lvl3pPr;
		} else if ("lvl4pPr".equals(localName)) {
			lvl4pPr = new CT_TextParagraphProperties();
			newRecord = lvl4pPr;
		} else if ("lvl5pPr".equals(localName)) {
			lvl5pPr = new CT_TextParagraphProperties();
			newRecord = lvl5pPr;
		} else if ("lvl6pPr".equals(localName)) {
			lvl6pPr = new CT_TextParagraphProperties();
			newRecord = lvl6pPr;
		} else if ("lvl7pPr".equals(localName)) {
			lvl7pPr = new CT_TextParagraphProperties();
			newRecord = lvl7pPr;
		} else if ("lvl8pPr".equals(localName)) {
			lvl8pPr = new CT_TextParagraphProperties();
			newRecord = lvl8pPr;
		} else if ("lvl9pPr".equals(localName)) {
			lvl9pPr = new CT_TextParagraphProperties();
			newRecord = lvl9pPr;
		} else if ("extLst".equals(localName)) {
			extLst = new CT_OfficeArtExtensionList();
			newRecord = extLst;
		} else {
			throw new RuntimeException("Element 'CT_TextListStyle' sholdn't have child element '" + localName + "'!");
		}
		return newRecord;
	}
	
}
