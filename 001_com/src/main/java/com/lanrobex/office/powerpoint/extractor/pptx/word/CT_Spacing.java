/*
 * Captures the eight spacing attributes of a WordprocessingML spacing element, and the element may
 * not have children. setAttributes reads each attribute by namespace and local name and leaves a
 * field null when its attribute is absent; getHandlerWithSetMember rejects every child name.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Spacing extends ElementRecord {
	/**
	 * Each BigInteger field holds a whole number parsed through long, so only values in long range
	 * are accepted; for example before="240" becomes 240.
	 */
	public BigInteger before;
	public BigInteger beforeLines;
	/**
	 * The autospacing flags and lineRule are kept as the attribute text and are not parsed or
	 * checked.
	 */
	public String beforeAutospacing;
	public BigInteger after;
	public BigInteger afterLines;
	public String afterAutospacing;
	public BigInteger line;
	public String lineRule;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// Lookups use the main WordprocessingML namespace URI, so an unprefixed attribute, which
		// has no namespace, is not found. Text such as "12.5", or a number outside long range,
		// makes Long.parseLong throw NumberFormatException out of this method.
		String tmp = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "before");
		if(tmp != null) {
			before = BigInteger.valueOf(Long.parseLong(tmp));
		}
		tmp = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "beforeLines");
		if(tmp != null) {
			beforeLines = BigInteger.valueOf(Long.parseLong(tmp));
		}
		tmp = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "beforeAutospacing");
		if(tmp != null) {
			beforeAutospacing = new String(tmp);
		}
		tmp = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "after");
		if(tmp != null) {
			after = BigInteger.valueOf(Long.parseLong(tmp));
		}
		tmp = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "afterLines");
		if(tmp != null) {
			afterLines = BigInteger.valueOf(Long.parseLong(tmp));
		}
		tmp = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "afterAutospacing");
		if(tmp != null) {
			afterAutospacing = new String(tmp);
		}
		tmp = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "line");
		if(tmp != null) {
			line = BigInteger.valueOf(Long.parseLong(tmp));
		}
		tmp = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "lineRule");
		if(tmp != null) {
			lineRule = new String(tmp);
		}
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_Spacing' sholdn't have child element '" + name + "'!");
	}
}
