/*
 * Holds a formatting element whose only content is child records. getHandlerWithSetMember maps the
 * child names ln, effectLst and effectDag to new records, stores each in its field and returns it
 * for the parser to fill. Attributes are ignored, and an unknown child throws RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_WholeE2oFormatting extends ElementRecord {

	public CT_LineProperties ln;
	public CT_EffectList effectLst;
	public CT_EffectContainer effectDag;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// Each call builds a fresh record, so a repeated child element replaces the one stored
		// earlier.
		if ("ln".equals(name)) {
			ln = new CT_LineProperties();
			return ln;
		} else if ("effectLst".equals(name)) {
			effectLst = new CT_EffectList();
			return effectLst;
		} else if ("effectDag".equals(name)) {
			effectDag = new CT_EffectContainer();
			return effectDag;
		}
		throw new RuntimeException("Element 'CT_WholeE2oFormatting' sholdn't have child element '" + name + "'!");
	}
}
