/*
 * Holds the shading attributes of a WordprocessingML element; setAttributes copies each attribute
 * found in the main namespace into a public field, and any child element is rejected.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Shd extends ElementRecord {

	public String val;
	public String color;
	public String themeColor;
	/**
	 * Tint and shade values are kept as the bytes of the attribute text, not as parsed numbers;
	 * null means the attribute was absent.
	 */
	public byte[] themeTint;
	public byte[] themeShade;
	public String fill;
	public String themeFill;
	public byte[] themeFillTint;
	public byte[] themeFillShade;

	public CT_Shd() {
	}

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String value;
		// Lookups use the namespace URI plus local name, so an attribute written without that
		// namespace is not found by these getValue calls.
		value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		val = new String(value);
		value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "color");
		if(value != null){
			color = new String(value);
		}
		value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeColor");
		if(value != null){
			themeColor = new String(value);
		}
		value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeTint");
		if(value != null){
			// getBytes() encodes with the platform default charset; for ASCII text each character
			// becomes one byte, so a two-character value yields a two-byte array.
			themeTint = new String(value).getBytes();
		}
		value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeShade");
		if(value != null){
			themeShade = new String(value).getBytes();
		}
		value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "fill");
		if(value != null){
			fill = new String(value);
		}
		value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeFill");
		if(value != null){
			themeFill = new String(value);
		}
		value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeFillTint");
		if(value != null){
			themeFillTint = new String(value).getBytes();
		}
		value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeFillShade");
		if(value != null){
			themeFillShade = new String(value).getBytes();
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String qname) {
		// Any child element ends the call with a RuntimeException naming it.
		throw new RuntimeException("Element '" + "CT_Shd" + "' sholdn't have child element '" + qname + "'!");
	}
}
