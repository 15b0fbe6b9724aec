/*
 * Records a colour-change amount given as an rgb or hsl child. The element itself carries no
 * attributes.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TLByAnimateColorTransform extends ElementRecord{

	public CT_TLByRgbColorTransform rgb;
	
	public CT_TLByHslColorTransform hsl;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException
	{

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String qName)
	{
		// Each name sets its own field, so when both children appear both fields are set. Any
		// other name throws RuntimeException.
		if ("rgb".equals(qName)) {
			rgb = new CT_TLByRgbColorTransform();
			return rgb;
		}else if ("hsl".equals(qName)) {
			hsl = new CT_TLByHslColorTransform();
			return hsl;
		}else {
			throw new RuntimeException("Element 'CT_TLByAnimateColorTransform' sholdn't have child element '" + qName + "'!");
		}
	}
}
