/*
 * Reads an int from the element's val attribute and keeps the default when that attribute is
 * absent. Any child element is rejected.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_RotX extends ElementRecord {

	/**
	 * 默认值为0
	 */
	public int val = 0;

	public void setAttributes(Attributes attributes) throws SAXException {
		// parseInt throws a NumberFormatException on non-numeric text or on values outside the int
		// range, such as "3000000000".
		String Val = attributes.getValue("", "val");
		if (Val != null) {
			this.val = Integer.parseInt(Val);
		}
	}

	public ElementRecord getHandlerWithSetMember(String pstrLocalName) {
		throw new RuntimeException("Element 'CT_RotX' sholdn't have child element '"
			 + pstrLocalName + "'!");
	}
}
