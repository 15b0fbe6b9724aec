/*
 * Records a chart text element holding a strRef or a rich text body; the matching field is created
 * and returned when that child name is reported.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextBody;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Tx extends ElementRecord {

	public CT_StrRef strRef = null;
	public CT_TextBody rich = null;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String string) {
		ElementRecord handler = null;
		// Nothing stops both children from being set, so if both appear, both fields are filled
		// and a reader must pick one.
		if ("strRef".equals(string)) {
			this.strRef = new CT_StrRef();
			handler = this.strRef;
		} else if ("rich".equals(string)) {
			this.rich = new CT_TextBody();
			handler = this.rich;
		} else {
			throw new RuntimeException("Element 'CT_Tx' sholdn't have child element '" + string + "'!");
		}
		
		return handler;
	}
}
