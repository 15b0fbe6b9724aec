/*
 * Builds an accent node from its two math-namespace children: accPr becomes a CT_AccPr and e a
 * CT_OMathArg. Each is stored in its field and returned so the parser fills it. Any other child
 * throws, and a repeated child replaces the earlier object.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Acc extends ElementRecord {

	public CT_AccPr accPr;
	public CT_OMathArg e;
	
	public CT_Acc(){
	}
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String local) {
		if ("accPr".equals(local) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			accPr = new CT_AccPr();
			return accPr;
		} else if ("e".equals(local) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			e = new CT_OMathArg();
			return e;
		}
		
		throw new RuntimeException("Element 'CT_Acc' sholdn't have child element '" + local + "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String local) {
		// Delegates with a null namespace, so whether a child matches rests on how uriEqual treats
		// null.
		return this.getHandlerWithSetMember(null, local);
	}

}
