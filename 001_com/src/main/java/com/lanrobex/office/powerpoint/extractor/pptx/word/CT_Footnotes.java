/*
 * Models a footnotes part: each footnote child becomes a new CT_FtnEdn appended to the footnote
 * list in document order. Any other child name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Footnotes extends ElementRecord {
	public List<CT_FtnEdn> footnote = new ArrayList<>();

	@Override
	public void setAttributes(Attributes att) throws SAXException {

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// Because the record is appended before it is returned, the list already holds it while
		// the caller is still filling it.
		if ("footnote".equals(name)) {
			CT_FtnEdn tmp = new CT_FtnEdn();
			footnote.add(tmp);
			return tmp;
		} else {
			throw new RuntimeException(
					"Element 'CT_Footnotes' sholdn't have child element '"
							+ name + "'!");
		}
	}

}
