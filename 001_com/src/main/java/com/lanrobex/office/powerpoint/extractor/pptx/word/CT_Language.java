/*
 * Keeps up to three optional string attributes, val, eastAsia and bidi, read from the
 * WordprocessingML main namespace, for an element that may have no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Language extends ElementRecord {

	/**
	 * Any of the three may be null after setAttributes, since each is set only when its attribute
	 * is present; callers must check before using them.
	 */
	public String val;
	public String eastAsia;
	public String bidi;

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
			// The blocks are independent, so an element that carries only eastAsia leaves val and
			// bidi null, and no exception is thrown.
			String value = attrs
					.getValue(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"eastAsia");
			if (value != null) {
				eastAsia = new String(value);
			}
		}
		{
			String value = attrs
					.getValue(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"bidi");
			if (value != null) {
				bidi = new String(value);
			}
		}
	}

	/**
	 * A child of any name is rejected, with the child's local name in the message.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new RuntimeException(
				"Element 'CT_Language' sholdn't have child element '"
						+ localName + "'!");
	}

}
