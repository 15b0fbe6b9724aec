/*
 * Reads the eight indentation attributes of a childless element into BigInteger fields, each
 * optional and looked up in the WordprocessingML main namespace. Any child element is rejected
 * with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Ind extends ElementRecord {

	/**
	 * Each field stays null when its attribute is absent, so null means "not given" rather than
	 * zero.
	 */
	public BigInteger left;
	public BigInteger leftChars;
	public BigInteger right;
	public BigInteger rightChars;
	public BigInteger hanging;
	public BigInteger hangingChars;
	public BigInteger firstLine;
	public BigInteger firstLineChars;

	/**
	 * Each attribute is handled by its own block, so one missing attribute does not stop the
	 * others from being read; a malformed one throws, and the blocks after it are then skipped.
	 */
	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		{
			String value = attrs
					.getValue(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"left");
			if (value != null) {
				// Long.parseLong accepts a leading minus sign, so "720" becomes 720 and "-360"
				// becomes -360. Text with a decimal point, or beyond the long range, throws
				// NumberFormatException before the BigInteger is built.
				left = BigInteger.valueOf(Long.parseLong(value));
			}
		}
		{
			String value = attrs
					.getValue(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"leftChars");
			if (value != null) {
				leftChars = BigInteger.valueOf(Long.parseLong(value));
			}
		}
		{
			String value = attrs
					.getValue(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"right");
			if (value != null) {
				right = BigInteger.valueOf(Long.parseLong(value));
			}
		}
		{
			String value = attrs
					.getValue(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"rightChars");
			if (value != null) {
				rightChars = BigInteger.valueOf(Long.parseLong(value));
			}
		}
		{
			String value = attrs
					.getValue(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"hanging");
			if (value != null) {
				hanging = BigInteger.valueOf(Long.parseLong(value));
			}
		}
		{
			String value = attrs
					.getValue(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"hangingChars");
			if (value != null) {
				hangingChars = BigInteger.valueOf(Long.parseLong(value));
			}
		}
		{
			String value = attrs
					.getValue(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"firstLine");
			if (value != null) {
				firstLine = BigInteger.valueOf(Long.parseLong(value));
			}
		}
		{
			String value = attrs
					.getValue(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"firstLineChars");
			if (value != null) {
				firstLineChars = BigInteger.valueOf(Long.parseLong(value));
			}
		}
	}

	/**
	 * Indentation carries no children, so any child name is treated as an error.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new RuntimeException(
				"Element 'CT_Ind' sholdn't have child element '" + localName
						+ "'!");
	}

}
