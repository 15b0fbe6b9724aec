/*
 * Records default settings from six optional attributes and gathers every lsdException child into
 * a list. Numeric defaults are parsed into BigInteger, and flag-like ones are kept as the raw
 * strings found in the document. getHandlerWithSetMember accepts only lsdException children,
 * appending each new record and returning it so it can be filled. Any other child name throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_LatentStyles extends ElementRecord {

	public String defLockedState;
	/**
	 * defUIPriority and count are the only numeric fields; they stay null when their attribute is
	 * absent.
	 */
	public BigInteger defUIPriority;
	public String defSemiHidden;
	public String defUnhideWhenUsed;
	public String defQFormat;
	public BigInteger count;
	/**
	 * Created with the object, so it is empty rather than null when no lsdException child appears;
	 * entries keep document order, and duplicates are all kept.
	 */
	public List<CT_LsdException> lsdException = new ArrayList<CT_LsdException>();

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		{
			String value = attrs
					.getValue(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"defLockedState");
			if (value != null) {
				// The lock and visibility defaults are stored verbatim, with no parsing into
				// booleans, so any spelling the document uses is preserved.
				defLockedState = new String(value);
			}
		}
		{
			String value = attrs
					.getValue(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"defUIPriority");
			if (value != null) {
				// Goes through long: "99" becomes 99, while text that is not a whole number, or
				// lies outside the long range, throws NumberFormatException.
				defUIPriority = BigInteger.valueOf(Long.parseLong(value));
			}
		}
		{
			String value = attrs
					.getValue(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"defSemiHidden");
			if (value != null) {
				defSemiHidden = new String(value);
			}
		}
		{
			String value = attrs
					.getValue(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"defUnhideWhenUsed");
			if (value != null) {
				defUnhideWhenUsed = new String(value);
			}
		}
		{
			String value = attrs
					.getValue(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"defQFormat");
			if (value != null) {
				defQFormat = new String(value);
			}
		}
		{
			String value = attrs
					.getValue(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"count");
			if (value != null) {
				// count is stored as read and is not compared with the number of lsdException
				// entries collected.
				count = BigInteger.valueOf(Long.parseLong(value));
			}
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		// The match is on the local name only, so an lsdException child in any namespace is
		// accepted.
		if ("lsdException".equals(localName)) {
			CT_LsdException tmp = new CT_LsdException();
			lsdException.add(tmp);
			return tmp;
		}
		throw new RuntimeException(
				"Element 'CT_LatentStyles' sholdn't have child element '"
						+ localName + "'!");
	}

}
