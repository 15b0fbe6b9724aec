/*
 * Reads the frame-properties attributes into fields, keeping keyword attributes as strings and
 * numeric attributes as BigInteger values. Every attribute is optional: a field stays null when
 * its attribute is absent. The element takes no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_FramePr extends ElementRecord {
	public String dropCap;
	public BigInteger lines;
	/**
	 * Holds the attribute named w, so code that reads that attribute must use w2.
	 */
	public BigInteger w2;
	public BigInteger h;
	public BigInteger vSpace;
	public BigInteger hSpace;
	public String wrap;
	public String hAnchor;
	public String vAnchor;
	public BigInteger x;
	public String xAlign;
	public BigInteger y;
	public String yAlign;
	public String hRule;
	public String anchorLock;
	@Override
	public void setAttributes(Attributes att) throws SAXException {
		String tmp = att.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "dropCap");
		if (tmp != null) {
			dropCap = new String(tmp);
		}
		tmp = att.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "lines");
		if (tmp != null) {
			// Numbers go through Long.parseLong before BigInteger.valueOf, so "1440" becomes
			// BigInteger 1440 and "-200" becomes -200. Text with a decimal point or letters, or a
			// value outside the long range, makes parseLong throw NumberFormatException out of
			// this method. Fields set before that point keep their values and later fields are
			// left untouched.
			lines = BigInteger.valueOf(Long.parseLong(tmp));
		}
		tmp = att.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "w");
		if (tmp != null) {
			w2 = BigInteger.valueOf(Long.parseLong(tmp));
		}
		tmp = att.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "h");
		if (tmp != null) {
			h = BigInteger.valueOf(Long.parseLong(tmp));
		}
		tmp = att.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "vSpace");
		if (tmp != null) {
			vSpace = BigInteger.valueOf(Long.parseLong(tmp));
		}
		tmp = att.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "hSpace");
		if (tmp != null) {
			hSpace = BigInteger.valueOf(Long.parseLong(tmp));
		}
		tmp = att.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "wrap");
		if (tmp != null) {
			wrap = new String(tmp);
		}
		tmp = att.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "hAnchor");
		if (tmp != null) {
			hAnchor = new String(tmp);
		}
		tmp = att.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "vAnchor");
		if (tmp != null) {
			vAnchor = new String(tmp);
		}
		tmp = att.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "x");
		if (tmp != null) {
			// x and y are parsed the same way, so a value such as "-567" is kept as a negative
			// BigInteger.
			x = BigInteger.valueOf(Long.parseLong(tmp));
		}
		tmp = att.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "xAlign");
		if (tmp != null) {
			xAlign = new String(tmp);
		}
		tmp = att.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "y");
		if (tmp != null) {
			y = BigInteger.valueOf(Long.parseLong(tmp));
		}
		tmp = att.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "yAlign");
		if (tmp != null) {
			yAlign = new String(tmp);
		}
		tmp = att.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "hRule");
		if (tmp != null) {
			hRule = new String(tmp);
		}
		tmp = att.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "anchorLock");
		if (tmp != null) {
			anchorLock = new String(tmp);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException(
				"Element 'CT_FramePr' sholdn't have child element '" + name
						+ "'!");
	}
}
