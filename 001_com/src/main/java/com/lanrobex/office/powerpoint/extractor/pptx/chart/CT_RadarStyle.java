/*
 * Stores the radar style string from the element's val attribute and keeps "standard" when that
 * attribute is absent. Any child element is rejected.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_RadarStyle extends ElementRecord {

	public String val = "standard";

	public void setAttributes(Attributes attributes) throws SAXException {
		// Looks up val with no namespace. A present value is copied into a new String, and a
		// missing one leaves the default.
		String Val = attributes.getValue("", "val");
		if (Val != null) {
			this.val = new String(Val);
		}
	}

	public ElementRecord getHandlerWithSetMember(String pstrLocalName) {
		throw new RuntimeException("Element 'CT_RadarStyle' sholdn't have child element '"
			 + pstrLocalName + "'!");
	}
}
