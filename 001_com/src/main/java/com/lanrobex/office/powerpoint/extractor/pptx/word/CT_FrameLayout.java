/*
 * Keeps the single val attribute of a frame-layout element as a string and treats the element as a
 * leaf.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_FrameLayout extends ElementRecord {
	public String val;

	@Override
	public void setAttributes(Attributes att) throws SAXException {
		String tmp = att.getValue(
				"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
				"val");
		// val is copied without a null check, so the element is expected to carry this attribute.
		val = new String(tmp);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException(
				"Element 'CT_FrameLayout' sholdn't have child element '" + name
						+ "'!");
	}
}
