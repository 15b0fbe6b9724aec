/*
 * Holds up to four cell margins, top, left, bottom and right, each a CT_TblWidth created when that
 * child element arrives and returned for filling. Sides that never appear stay null, and an
 * unknown child name throws RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TblCellMar extends ElementRecord {
	public CT_TblWidth top;
	public CT_TblWidth left;
	public CT_TblWidth bottom;
	public CT_TblWidth right;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord tmp;
		
		// Repeating a side overwrites the earlier record.
		if("top".equals(name)) {
			top = new CT_TblWidth();
			tmp = top;
		} else if("left".equals(name)) {
			left = new CT_TblWidth();
			tmp = left;
		} else if("bottom".equals(name)) {
			bottom = new CT_TblWidth();
			tmp = bottom;
		} else if("right".equals(name)) {
			right = new CT_TblWidth();
			tmp = right;
		} else {
			throw new RuntimeException("Element 'CT_TblCellMar' sholdn't have child element '" + name + "'!");
		}
		
		return tmp;
	}
}
