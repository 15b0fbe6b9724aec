/*
 * Gathers extraClrScheme children in document order, each one a new CT_ColorSchemeAndMapping
 * appended to the list and returned.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ColorSchemeList extends ElementRecord {
	/**
	 * Never null; it stays empty when the element has no children.
	 */
	public List<CT_ColorSchemeAndMapping> extraClrScheme = new ArrayList<CT_ColorSchemeAndMapping>();

	public CT_ColorSchemeList() {

	}

	@Override
	public void setAttributes(Attributes atts) throws SAXException {

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String member) {
		// Any other child name throws before anything is added, so the list holds only accepted
		// entries.
		if (!"extraClrScheme".equals(member)) {
			throw new RuntimeException("Element 'CT_ColorSchemeList' sholdn't have child element '" + member + "'!");
		}
		CT_ColorSchemeAndMapping tmp = new CT_ColorSchemeAndMapping();
		extraClrScheme.add(tmp);
		return tmp;
	}
}
