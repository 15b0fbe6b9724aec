/*
 * Holds math paragraph properties, of which only a jc child is accepted. That child is created as
 * a CT_OMathJc, stored in jc and returned; any other child throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_OMathParaPr extends ElementRecord {
	/**
	 * Null until a jc child arrives; later jc children overwrite it.
	 */
	public CT_OMathJc jc;

	@Override
	public void setAttributes(Attributes attr) throws SAXException {

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String localName) {
		if ("jc".equals(localName)
				&& uriEqual(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
			this.jc = new CT_OMathJc();
			return this.jc;
		} else {
			throw new RuntimeException(
					"Element 'CT_OMathParaPr' sholdn't have child element '"
							+ localName + "'!");
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		return getHandlerWithSetMember(null, localName);
	}

}
