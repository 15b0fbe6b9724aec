/*
 * Pairs a color scheme with a color mapping: a clrScheme child becomes a CT_ColorScheme and a
 * clrMap child a CT_ColorMapping, each stored in its field and returned, while other names throw.
 * CT_ColorSchemeList keeps its extraClrScheme entries as this type.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ColorSchemeAndMapping extends ElementRecord {
	public CT_ColorScheme clrScheme;
	public CT_ColorMapping clrMap;

	public CT_ColorSchemeAndMapping() {

	}

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String member) {
		ElementRecord tmp;
		if ("clrScheme".equals(member)) {
			clrScheme = new CT_ColorScheme();
			tmp = clrScheme;
		} else if ("clrMap".equals(member)) {
			clrMap = new CT_ColorMapping();
			tmp = clrMap;
		} else {
			throw new RuntimeException("Element 'CT_ColorSchemeAndMapping' sholdn't have child element '" + member + "'!");
		}
		return tmp;
	}
}
