/*
 * Holds the same fields as CT_SectPr minus the header and footer reference lists and the change
 * record, and is the type CT_SectPrChange uses for its sectPr child. setAttributes reads the four
 * namespaced revision ids, and getHandlerWithSetMember maps each of nineteen child names to a
 * newly created record kept in a field. With no list fields it needs no constructor, and every
 * field starts null.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SectPrBase extends ElementRecord {

	public CT_FtnProps footnotePr;

	public CT_EdnProps endnotePr;

	public CT_SectType type;

	public CT_PageSz pgSz;

	public CT_PageMar pgMar;

	public CT_PaperSource paperSrc;

	public CT_PageBorders pgBorders;

	public CT_LineNumber lnNumType;

	public CT_PageNumber pgNumType;

	public CT_Columns cols;

	public CT_OnOff formProt;

	public CT_VerticalJc vAlign;

	public CT_OnOff noEndnote;

	public CT_OnOff titlePg;

	public CT_TextDirection textDirection;

	public CT_OnOff bidi;

	public CT_OnOff rtlGutter;

	public CT_DocGrid docGrid;

	public CT_Rel printerSettings;

	/**
	 * Revision ids are stored as the raw attribute text encoded with the platform default charset;
	 * null means the attribute was absent.
	 */
	public byte[] rsidRPr;

	public byte[] rsidDel;

	public byte[] rsidR;

	public byte[] rsidSect;

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
		// A missing attribute makes getValue return null and is skipped. If setAttributes is
		// called twice, any id the second call lacks keeps its earlier value.
		String val = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rsidRPr");
		if (val != null) {
			rsidRPr = new String(val).getBytes();
		}
		val = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rsidDel");
		if (val != null) {
			rsidDel = new String(val).getBytes();
		}
		val = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rsidR");
		if (val != null) {
			rsidR = new String(val).getBytes();
		}
		val = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rsidSect");
		if (val != null) {
			rsidSect = new String(val).getBytes();
		}
	}

	/**
	 * There is no sectPrChange branch here, so a change record nested inside this block throws,
	 * which limits change nesting to one level.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// A child name seen twice overwrites its field with a new record; for example, two pgMar
		// elements leave only the second set of margins.
		if ("footnotePr".equals(name)) {
			footnotePr = new CT_FtnProps();
			return footnotePr;
		} else if ("endnotePr".equals(name)) {
			endnotePr = new CT_EdnProps();
			return endnotePr;
		} else if ("type".equals(name)) {
			type = new CT_SectType();
			return type;
		} else if ("pgSz".equals(name)) {
			pgSz = new CT_PageSz();
			return pgSz;
		} else if ("pgMar".equals(name)) {
			pgMar = new CT_PageMar();
			return pgMar;
		} else if ("paperSrc".equals(name)) {
			paperSrc = new CT_PaperSource();
			return paperSrc;
		} else if ("pgBorders".equals(name)) {
			pgBorders = new CT_PageBorders();
			return pgBorders;
		} else if ("lnNumType".equals(name)) {
			lnNumType = new CT_LineNumber();
			return lnNumType;
		} else if ("pgNumType".equals(name)) {
			pgNumType = new CT_PageNumber();
			return pgNumType;
		} else if ("cols".equals(name)) {
			cols = new CT_Columns();
			return cols;
		} else if ("formProt".equals(name)) {
			formProt = new CT_OnOff();
			return formProt;
		} else if ("vAlign".equals(name)) {
			vAlign = new CT_VerticalJc();
			return vAlign;
		} else if ("noEndnote".equals(name)) {
			noEndnote = new CT_OnOff();
			return noEndnote;
		} else if ("titlePg".equals(name)) {
			titlePg = new CT_OnOff();
			return titlePg;
		} else if ("textDirection".equals(name)) {
			textDirection = new CT_TextDirection();
			return textDirection;
		} else if ("bidi".equals(name)) {
			bidi = new CT_OnOff();
			return bidi;
		} else if ("rtlGutter".equals(name)) {
			rtlGutter = new CT_OnOff();
			return rtlGutter;
		} else if ("docGrid".equals(name)) {
			docGrid = new CT_DocGrid();
			return docGrid;
		} else if ("printerSettings".equals(name)) {
			printerSettings = new CT_Rel();
			return printerSettings;
		} else
			throw new RuntimeException("Element 'CT_SectPrBase' sholdn't have child element '" + name + "'!");
	}
}
