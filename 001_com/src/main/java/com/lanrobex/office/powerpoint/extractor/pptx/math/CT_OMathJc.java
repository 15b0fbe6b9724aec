/*
 * Records the val attribute of a math justification element and allows no child elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_OMathJc extends ElementRecord {
	public String val;

	@Override
	public void setAttributes(Attributes attr) throws SAXException {
		// The attribute is looked up by math namespace plus local name. When it is absent, val
		// keeps its earlier value, which is null on a fresh record.
		String attrVal = attr
				.getValue(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						"val");
		if (attrVal != null) {
			this.val = new String(attrVal);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String localName) {
		// Any child at all throws, because this element is treated as attribute-only.
		throw new RuntimeException(
				"Element 'CT_OMathJc' sholdn't have child element '" + localName
						+ "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		return getHandlerWithSetMember(null, localName);
	}

}
