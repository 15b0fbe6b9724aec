/*
 * Reads a section-type element: its namespaced val attribute is kept as text and stays null when
 * absent. Any child element name throws a RuntimeException, because this record takes no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SectType extends ElementRecord {

	public String val;

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
		String v = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		if (v != null) {
			val = new String(v);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_SectType' sholdn't have child element '" + name + "'!");
	}

}
