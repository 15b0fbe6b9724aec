/*
 * Represents a bar construct. A barPr child is parsed into CT_BarPr and an e child into a
 * CT_OMathArg, both matched only in the math namespace.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Bar extends ElementRecord {
	public CT_BarPr barPr;
	public CT_OMathArg e;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String local) {
		if ("barPr".equals(local) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			barPr = new CT_BarPr();
			return barPr;
		} else if ("e".equals(local) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			e = new CT_OMathArg();
			return e;
		} 
		// A second barPr or e replaces the first, since each branch assigns a fresh object, and
		// any other child throws.
		throw new RuntimeException("Element 'CT_Bar' sholdn't have child element '" + local + "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String local) {
		return this.getHandlerWithSetMember(null, local);
	}

}
