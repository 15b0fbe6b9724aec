/*
 * Parses an animate color behavior element. The color space and direction attributes are kept as
 * raw strings, and four child records hold the behavior data, a by transform and the from and to
 * colors.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Color;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TLAnimateColorBehavior extends ElementRecord {

	public String clrSpc;
	public String dir;
	/**
	 * Here from and to are child color records, not string attributes as in the animate behavior
	 * record.
	 */
	public CT_Color from;
	public CT_Color to;
	public CT_TLCommonBehaviorData cBhvr;
	public CT_TLByAnimateColorTransform by;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		
		value = attributes.getValue("clrSpc");
		if (value != null) {
			clrSpc = new String(value);
		}
		
		value = attributes.getValue("dir");
		if (value != null) {
			dir = new String(value);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String qName)
	{
		ElementRecord handler = null;
		// Children may come in any order: each name picks its field, and a repeated name replaces
		// the earlier record.
		if ("cBhvr".equals(qName)) {
			cBhvr = new CT_TLCommonBehaviorData();
			handler = cBhvr;
		}
		else if ("by".equals(qName)) {
			by = new CT_TLByAnimateColorTransform();
			handler = by;
		}
		else if ("from".equals(qName)) {
			from = new CT_Color();
			handler = from;
		}
		else if ("to".equals(qName)) {
			to = new CT_Color();
			handler = to;
		}
		else {
			// Any other name aborts with an unchecked exception.
			throw new RuntimeException("Element 'CT_TLAnimateColorBehavior' sholdn't have child element '" + qName + "'!");
		}
		
		return handler;
	}

}
