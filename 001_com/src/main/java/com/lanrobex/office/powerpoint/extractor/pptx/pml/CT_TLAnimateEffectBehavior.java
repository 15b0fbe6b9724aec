/*
 * Parses an animate effect behavior element: three optional string attributes and two children.
 * The children are the common behavior data and a progress value held as an animation variant.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TLAnimateEffectBehavior extends ElementRecord {

	public String transition;
	public String filter;
	/**
	 * Kept as one raw string; it is not split into separate properties here.
	 */
	public String prLst;
	public CT_TLCommonBehaviorData cBhvr;
	public CT_TLAnimVariant progress;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		
		value = attributes.getValue("transition");
		if (value != null) {
			transition = new String(value);
		}
		
		value = attributes.getValue("filter");
		if (value != null) {
			filter = new String(value);
		}
		
		value = attributes.getValue("prLst");
		if (value != null) {
			prLst = new String(value);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String qName)
	{
		ElementRecord handler = null;
		if ("cBhvr".equals(qName)) {
			cBhvr = new CT_TLCommonBehaviorData();
			handler = cBhvr;
		}
		else if ("progress".equals(qName)) {
			// The progress child reuses the variant record, so its value arrives through one of
			// that record's typed children.
			progress = new CT_TLAnimVariant();
			handler = progress;
		}
		else {
			// Any other child name throws.
			throw new RuntimeException("Element 'CT_TLAnimateEffectBehavior' sholdn't have child element '" + qName + "'!");
		}
		
		return handler;
	}

}
