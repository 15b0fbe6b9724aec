/*
 * Holds the val attribute of a childless element as a string, read from the WordprocessingML main
 * namespace; any child element makes getHandlerWithSetMember throw a RuntimeException that names
 * the child.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Highlight extends ElementRecord {

	public String val;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		{
			String value = attrs
					.getValue(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"val");
			// val is required here: when it is absent, getValue returns null and the String
			// constructor throws NullPointerException.
			val = new String(value);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new RuntimeException(
				"Element 'CT_Highlight' sholdn't have child element '"
						+ localName + "'!");
	}

}
