/*
 * Models a box drawn around a math argument. A borderBoxPr child goes to a new CT_BorderBoxPr and
 * an e child to a new CT_OMathArg, both in the math namespace. The element reads no attributes of
 * its own, and an unexpected child raises a RuntimeException naming it.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_BorderBox extends ElementRecord {
public CT_BorderBoxPr borderBoxPr;
public CT_OMathArg e;

	public CT_BorderBox(){
		
	}
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String local) {
		if ("borderBoxPr".equals(local) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			borderBoxPr = new CT_BorderBoxPr();
			return borderBoxPr;
		} else if ("e".equals(local) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			e = new CT_OMathArg();
			return e;
		} 
		throw new RuntimeException("Element 'CT_BorderBox' sholdn't have child element '" + local + "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String local) {
		return this.getHandlerWithSetMember(null, local);
	}

}
