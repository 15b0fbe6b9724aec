/*
 * Holds the properties of a math argument, which may contain only an argSz child.
 * getHandlerWithSetMember creates a CT_Integer2 for that child, stores it in argSz and returns it,
 * and throws for any other child.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_OMathArgPr extends ElementRecord {
	/**
	 * Null until an argSz child is seen; a repeated argSz overwrites it.
	 */
	public CT_Integer2 argSz;

	@Override
	public void setAttributes(Attributes attr) throws SAXException {

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String localName) {
		if ("argSz".equals(localName)
				&& uriEqual(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
			this.argSz = new CT_Integer2();
			return this.argSz;
		} else {

			throw new RuntimeException(
					"Element 'CT_OMathArgPr' sholdn't have child element '"
							+ localName + "'!");
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		return getHandlerWithSetMember(null, localName);
	}

}
