/*
 * Reads a long from the element's val attribute and keeps 0 when that attribute is absent. Any
 * child element is rejected.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_RotY extends ElementRecord {

	/**
	 * 默认值为0
	 */
	public long val = 0;

	public void setAttributes(Attributes attributes) throws SAXException {
		// Long.parseLong accepts a leading sign, so "-20" gives -20. It throws a
		// NumberFormatException on non-numeric text.
		String Val = attributes.getValue("", "val");
		if (Val != null) {
			this.val = Long.parseLong(Val);
		}
	}

	public ElementRecord getHandlerWithSetMember(String pstrLocalName) {
		throw new RuntimeException("Element 'CT_RotY' sholdn't have child element '"
			 + pstrLocalName + "'!");
	}
}
