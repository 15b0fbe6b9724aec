/*
 * Holds the attributes of a font-relationship element: a relationship id from the relationships
 * namespace, plus optional fontKey and subsetted strings from the word namespace. It accepts no
 * child elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_FontRel extends ElementRecord {
	public String id;
	public String fontKey;
	public String subsetted;
	@Override
	public void setAttributes(Attributes att) throws SAXException {
		String tmp = att.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
		// The id is copied without a null check, so the element is expected to carry it; fontKey
		// and subsetted stay null when they are absent.
		id = new String(tmp);
		tmp = att.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "fontKey");
		if (tmp != null) {
			fontKey = new String(tmp);
		}
		tmp = att.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "subsetted");
		if (tmp != null) {
			subsetted = new String(tmp);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException(
				"Element 'CT_FontRel' sholdn't have child element '" + name
						+ "'!");
	}
}
