/*
 * Keeps two optional string attributes, val and the attribute whose XML name is "null", for an
 * element with no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_LevelText extends ElementRecord {

	public String val;
	/**
	 * Holds the attribute named "null"; the field takes a different name because null is a Java
	 * keyword.
	 */
	public String nullValue;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		{
			String value = attrs
					.getValue(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"val");
			if (value != null) {
				val = new String(value);
			}
		}
		{
			// The lookup uses the literal XML name "null" and is not tied to the field's name;
			// when the attribute is absent the field stays null.
			String value = attrs
					.getValue(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"null");
			if (value != null) {
				nullValue = new String(value);
			}
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new RuntimeException(
				"Element 'CT_LevelText' sholdn't have child element '"
						+ localName + "'!");
	}

}
