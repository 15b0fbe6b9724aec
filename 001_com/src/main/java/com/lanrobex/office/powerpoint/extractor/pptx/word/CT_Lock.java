/*
 * Stores the optional val attribute of a childless element as a string; any child element raises a
 * RuntimeException naming it.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Lock extends ElementRecord {

	public String val;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		{
			String value = attrs
					.getValue(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"val");
			// Unlike most single-val elements here, a missing val is allowed and simply leaves the
			// field null.
			if (value != null) {
				val = new String(value);
			}
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new RuntimeException(
				"Element 'CT_Lock' sholdn't have child element '" + localName
						+ "'!");
	}

}
