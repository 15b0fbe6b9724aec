/*
 * Holds the styling for one region of a table style, as a text style and a cell style. Each is
 * created when its child element appears and returned to be filled, and attributes are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TablePartStyle extends ElementRecord {

	public CT_TableStyleTextStyle tcTxStyle;
	public CT_TableStyleCellStyle tcStyle;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String qname) {
		// If a child repeats, it replaces the earlier record, so only the last occurrence is kept.
		if("tcTxStyle".equals(qname)){
			this.tcTxStyle = new CT_TableStyleTextStyle();
			return this.tcTxStyle;
		} else if ("tcStyle".equals(qname)) {
			this.tcStyle = new CT_TableStyleCellStyle();
			return this.tcStyle;
		} else {
			throw new RuntimeException(
					"Element 'CT_TablePartStyle' sholdn't have child element '"
							+ qname + "'!");
		}
	}

}
