/*
 * Models a font table that has no attributes of its own and gathers each font child as a new
 * CT_Font, in document order.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_FontsList extends ElementRecord {
	public List<CT_Font> font = new ArrayList<>();

	@Override
	public void setAttributes(Attributes att) throws SAXException {

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// Each font child gets a fresh record, appended before it is returned, so the caller fills
		// a record already in the list; any other name throws.
		if ("font".equals(name)) {
			CT_Font tmp = new CT_Font();
			font.add(tmp);
			return tmp;
		} else {
			throw new RuntimeException(
					"Element 'CT_FontsList' sholdn't have child element '"
							+ name + "'!");

		}
	}
}
