/*
 * Records up to six border edges of a table: each child named top, left, bottom, right, insideH or
 * insideV becomes a CT_Border in the field of that name. Edges that never appear stay null, and
 * any other name throws RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TblBorders extends ElementRecord {
	public CT_Border top;
	public CT_Border left;
	public CT_Border bottom;
	public CT_Border right;
	public CT_Border insideH;
	public CT_Border insideV;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord tmp;
		
		// A second child with the same edge name replaces the first record, so the last occurrence
		// wins.
		if("top".equals(name)) {
			top = new CT_Border();
			tmp = top;
		} else if("left".equals(name)) {
			left = new CT_Border();
			tmp = left;
		} else if("bottom".equals(name)) {
			bottom = new CT_Border();
			tmp = bottom;
		} else if("right".equals(name)) {
			right = new CT_Border();
			tmp = right;
		} else if("insideH".equals(name)) {
			insideH = new CT_Border();
			tmp = insideH;
		} else if("insideV".equals(name)) {
			insideV = new CT_Border();
			tmp = insideV;
		} else {
			throw new RuntimeException("Element 'CT_TblBorders' sholdn't have child element '" + name + "'!");
		}
		
		return tmp;
	}
}
