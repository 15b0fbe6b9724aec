/*
 * Holds a phantom math element: an optional phantPr properties child and one e argument.
 * getHandlerWithSetMember creates each of these, stores it in its field and returns it, while
 * other children throw.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Phant extends ElementRecord {
	public CT_PhantPr phantPr;

	/**
	 * The phantom's content as a CT_OMathArg. If e appears twice only the last one is kept, and
	 * the field stays null when e is absent.
	 */
	public CT_OMathArg e;

	@Override
	public void setAttributes(Attributes attr) throws SAXException {

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String localName) {
		ElementRecord r;
		if ("phantPr".equals(localName)
				&& uriEqual(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
			this.phantPr = new CT_PhantPr();
			r = phantPr;
		} else if ("e".equals(localName)
				&& uriEqual(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
			this.e = new CT_OMathArg();
			r = e;
		} else {
			throw new RuntimeException(
					"Element 'CT_Phant' sholdn't have child element '"
							+ localName + "'!");
		}
		return r;
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		return getHandlerWithSetMember(null, localName);
	}
}
