/*
 * Stores the lang and val attributes of a childless element as strings; both are required, and any
 * child element is rejected.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Kinsoku extends ElementRecord {

	public String lang;
	public String val;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		{
			String value = attrs
					.getValue(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"lang");
			// lang is read first, so when it is missing the NullPointerException from the String
			// constructor is thrown before val is looked at, and val is left unset.
			lang = new String(value);
		}
		{
			String value = attrs
					.getValue(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"val");
			// val is required in the same way: when it is absent, this constructor call throws
			// NullPointerException.
			val = new String(value);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new RuntimeException(
				"Element 'CT_Kinsoku' sholdn't have child element '" + localName
						+ "'!");
	}

}
