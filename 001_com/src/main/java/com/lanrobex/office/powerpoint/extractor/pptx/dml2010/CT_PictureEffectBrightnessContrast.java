/*
 * Leaf record for a brightness and contrast adjustment. Both values are optional integers that
 * default to 0, and the element may not have children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PictureEffectBrightnessContrast extends ElementRecord {
	public int bright = 0;

	public int contrast = 0;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String s = attributes.getValue("", "bright");
		if (s != null) {
			bright = Integer.parseInt(s);
		}
		 // The same variable is reused for the second lookup. Each attribute is checked for null
		 // separately, so one can be present without the other; for example, only contrast="20"
		 // leaves bright at 0.
		 s = attributes.getValue("", "contrast");
		if (s != null) {
			contrast = Integer.parseInt(s);
		}
	}


	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String localName) {
		throw new RuntimeException("Element 'CT_PictureEffectBrightnessContrast' sholdn't have child element '"+ localName+"'!");	
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		return getHandlerWithSetMember(null, localName);
	}
}
