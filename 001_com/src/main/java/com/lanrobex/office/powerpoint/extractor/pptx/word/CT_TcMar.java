/*
 * Holds a cell's four margins, each parsed by CT_TblWidth so that each carries its own w2 and
 * type; the container reads no attributes of its own.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TcMar extends ElementRecord {

	public CT_TblWidth top;

	public CT_TblWidth left;

	public CT_TblWidth bottom;

	public CT_TblWidth right;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localname) {
		ElementRecord ret;
		if ("top".equals(localname)) {
			top = new CT_TblWidth();
			ret = top;
		} else if ("left".equals(localname)) {
			left = new CT_TblWidth();
			ret = left;
		} else if ("bottom".equals(localname)) {
			bottom = new CT_TblWidth();
			ret = bottom;
		} else if ("right".equals(localname)) {
			right = new CT_TblWidth();
			ret = right;
		} else {
			throw new RuntimeException("Element 'CT_TcMar' sholdn't have child element '" + localname + "'!");
		}
		return ret;
	}

}
