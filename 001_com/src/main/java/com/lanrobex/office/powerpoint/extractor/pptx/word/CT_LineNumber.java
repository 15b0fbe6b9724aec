/*
 * Reads line numbering settings from an element with no children: three optional whole-number
 * attributes become BigInteger values, and restart is kept as a string.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_LineNumber extends ElementRecord {

	/**
	 * Each numeric field stays null when its attribute is absent, so null is distinct from an
	 * explicit "0".
	 */
	public BigInteger countBy;
	public BigInteger start;
	public BigInteger distance;
	public String restart;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		{
			String value = attrs
					.getValue(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"countBy");
			if (value != null) {
				// Goes through Long.parseLong, so "5" becomes 5, while "5.0", an empty string or a
				// value beyond the long range throws NumberFormatException.
				countBy = BigInteger.valueOf(Long.parseLong(value));
			}
		}
		{
			String value = attrs
					.getValue(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"start");
			if (value != null) {
				start = BigInteger.valueOf(Long.parseLong(value));
			}
		}
		{
			String value = attrs
					.getValue(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"distance");
			if (value != null) {
				distance = BigInteger.valueOf(Long.parseLong(value));
			}
		}
		{
			String value = attrs
					.getValue(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"restart");
			if (value != null) {
				// restart is kept as the raw text, and no check is made on which values are
				// allowed.
				restart = new String(value);
			}
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new RuntimeException(
				"Element 'CT_LineNumber' sholdn't have child element '"
						+ localName + "'!");
	}

}
