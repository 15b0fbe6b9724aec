/*
 * Represents a box around a math argument. A boxPr child yields a CT_BoxPr and an e child a
 * CT_OMathArg, each kept in its field and returned as the handler for that child.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Box extends ElementRecord {
public CT_BoxPr boxPr;
public CT_OMathArg e;

	public CT_Box(){
		
	}
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String local) {
		if ("boxPr".equals(local) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			boxPr = new CT_BoxPr();
			return boxPr;
		} else if ("e".equals(local) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			e = new CT_OMathArg();
			return e;
		} 
		// Unexpected children throw rather than being ignored, and repeating boxPr or e keeps only
		// the last one parsed.
		throw new RuntimeException("Element 'CT_Box' sholdn't have child element '" + local + "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String local) {
		return this.getHandlerWithSetMember(null, local);
	}

}
