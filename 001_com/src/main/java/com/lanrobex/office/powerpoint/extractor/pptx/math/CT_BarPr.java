/*
 * Keeps bar properties: pos becomes a CT_TopBot and ctrlPr a CT_CtrlPr. Each is created on sight,
 * stored and returned, so the parser routes that child's attributes and content to it.
 * setAttributes reads nothing.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_BarPr extends ElementRecord {
	public CT_TopBot pos;
	public CT_CtrlPr ctrlPr;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String local) {
		if ("pos".equals(local) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			pos = new CT_TopBot();
			return pos;
		} else if ("ctrlPr".equals(local) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			ctrlPr = new CT_CtrlPr();
			return ctrlPr;
		} 
		throw new RuntimeException("Element 'CT_BarPr' sholdn't have child element '" + local + "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String local) {
		
		// The namespace-free overload forwards a null uri to the two-argument version.
		return this.getHandlerWithSetMember(null, local);
	}

}
