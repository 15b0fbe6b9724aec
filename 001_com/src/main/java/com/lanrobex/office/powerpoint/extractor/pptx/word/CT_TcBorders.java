/*
 * Holds up to eight border records for one cell, one per side or diagonal name.
 * getHandlerWithSetMember creates a CT_Border for a matching child, stores it in the field of the
 * same name and returns it. Attributes on the container are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TcBorders extends ElementRecord {

	public CT_Border top;

	public CT_Border left;

	public CT_Border bottom;

	public CT_Border right;

	public CT_Border insideH;

	public CT_Border insideV;

	public CT_Border tl2br;

	public CT_Border tr2bl;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localname) {
		ElementRecord ret;
		if ("top".equals(localname)) {
			top = new CT_Border();
			ret = top;
		} else if ("left".equals(localname)) {
			left = new CT_Border();
			ret = left;
		} else if ("bottom".equals(localname)) {
			bottom = new CT_Border();
			ret = bottom;
		} else if ("right".equals(localname)) {
			right = new CT_Border();
			ret = right;
		} else if ("insideH".equals(localname)) {
			insideH = new CT_Border();
			ret = insideH;
		} else if ("insideV".equals(localname)) {
			insideV = new CT_Border();
			ret = insideV;
		} else if ("tl2br".equals(localname)) {
			tl2br = new CT_Border();
			ret = tl2br;
		} else if ("tr2bl".equals(localname)) {
			tr2bl = new CT_Border();
			ret = tr2bl;
		} else {
			throw new RuntimeException("Element 'CT_TcBorders' sholdn't have child element '" + localname + "'!");
		}
		return ret;
	}

}
