/*
 * Holds the trendline type read from the element's val attribute, and rejects any child element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TrendlineType extends ElementRecord {

	public String val = "linear";
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String string = attributes.getValue("", "val");
		// When val is absent, the default "linear" stays. The empty namespace URI matches an
		// unqualified val attribute.
		if (string != null) {
			this.val = new String(string);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String string) {
		throw new RuntimeException("Element 'CT_TrendlineType' sholdn't have child element '" + string + "'!");
	}

}
