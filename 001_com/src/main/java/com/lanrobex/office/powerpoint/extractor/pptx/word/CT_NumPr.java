/*
 * Records a numbering-properties element while it is parsed. It reads no attributes, and each of
 * the four recognized child names creates a fresh record, stores it in the matching field and
 * returns it for the caller to fill.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_NumPr extends ElementRecord {
	public CT_DecimalNumber ilvl;
	public CT_DecimalNumber numId;
	public CT_TrackChangeNumbering numberingChange;
	public CT_TrackChange ins;
	
	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String uri) {
		// A repeated child replaces the earlier record, and any other name, null included, throws
		// a RuntimeException that quotes it.
		if ("ilvl".equals(uri)) {
			ilvl = new CT_DecimalNumber();
			return ilvl;
		} else if ("numId".equals(uri)) {
			numId = new CT_DecimalNumber();
			return numId;
		} else if ("numberingChange".equals(uri)) {
			numberingChange = new CT_TrackChangeNumbering();
			return numberingChange;
		} else if ("ins".equals(uri)) {
			ins = new CT_TrackChange();
			return ins;
		}else
			throw new RuntimeException("Element 'CT_NumPr' sholdn't have child element '"+uri+"'!");
	}
}
