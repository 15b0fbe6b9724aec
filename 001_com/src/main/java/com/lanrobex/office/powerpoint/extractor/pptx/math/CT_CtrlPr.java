/*
 * Collects control properties from children of two vocabularies. A DrawingML rPr becomes a
 * CT_TextCharacterProperties in cfp, while WordprocessingML rPr, ins and del become CT_RPr and
 * CT_RPrChange objects. The namespace alone decides which rPr field is filled.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextCharacterProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.word.CT_RPr;
import com.lanrobex.office.powerpoint.extractor.pptx.word.CT_RPrChange;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_CtrlPr extends ElementRecord {
	public CT_TextCharacterProperties cfp;
	public CT_RPr rPr;
	public CT_RPrChange ins;
	public CT_RPrChange del;

	public CT_CtrlPr() {
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String local) {
		// Both rPr branches share a local name, so dropping the namespace test here would send
		// WordprocessingML run properties into cfp.
		if ("rPr".equals(local) && uriEqual("http://schemas.openxmlformats.org/drawingml/2006/main", uri)) {
			cfp = new CT_TextCharacterProperties();
			return cfp;
		} else if ("rPr".equals(local)
				&& uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			rPr = new CT_RPr();
			return rPr;
		} else if ("ins".equals(local)
				&& uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			ins = new CT_RPrChange();
			return ins;
		} else if ("del".equals(local)
				&& uriEqual("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			del = new CT_RPrChange();
			return del;
		}
		throw new RuntimeException("Element 'CT_CtrlPr' sholdn't have child element '" + local + "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String local) {

		// With a null uri, which rPr branch matches, if any, depends on uriEqual.
		return this.getHandlerWithSetMember(null, local);
	}

}
