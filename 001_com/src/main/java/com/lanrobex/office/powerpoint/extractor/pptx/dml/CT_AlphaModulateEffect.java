/*
 * Record for an alpha modulate effect whose only content is a cont effect container.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_AlphaModulateEffect extends ElementRecord {
	public CT_EffectContainer cont;

	@Override
	public void setAttributes(Attributes attr) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord ret;
		// A cont child creates a new container, replacing any earlier one; any other child throws,
		// and cont stays null if the element has none.
		if ("cont".equals(name)) {
			cont = new CT_EffectContainer();
			ret = cont;
		}
		else {
			throw new RuntimeException("Element 'CT_AlphaModulateEffect' sholdn't have child element '" + name + "'!");
		}
		return ret;
	}

}
