/*
 * Holds accent properties: a chr child becomes a CT_Char and a ctrlPr child a CT_CtrlPr. Each is
 * kept in its field and returned as the handler for that element's contents.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_AccPr extends ElementRecord {
	public CT_Char chr;
	public CT_CtrlPr ctrlPr;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String local) {
		if ("chr".equals(local) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			chr = new CT_Char();
			return chr;
		} else if ("ctrlPr".equals(local) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			ctrlPr = new CT_CtrlPr();
			return ctrlPr;
		}
		// Any other child, or either name outside the math namespace, ends parsing of this node
		// with a RuntimeException.
		throw new RuntimeException("Element 'CT_AccPr' sholdn't have child element '" + local + "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String local) {
		
		return this.getHandlerWithSetMember(null, local);
	}

}
