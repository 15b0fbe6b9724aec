/*
 * Collects the font-selection attributes of a fonts element as plain strings: hint, four direct
 * font names and four theme references, all from the word namespace. Every attribute is optional,
 * so a null field means its attribute was absent, and no child element is allowed.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Fonts extends ElementRecord {
	public String hint;
	public String ascii;
	public String hAnsi;
	public String eastAsia;
	public String cs;
	public String asciiTheme;
	public String hAnsiTheme;
	public String eastAsiaTheme;
	public String cstheme;
	@Override
	public void setAttributes(Attributes att) throws SAXException {
		// Each lookup reuses tmp and sets its field only when getValue returns non-null. Calling
		// this twice on one record therefore keeps earlier values for attributes that the second
		// element omits.
		String tmp = att.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "hint");
		if (tmp != null) {
			hint = new String(tmp);
		}
		tmp = att.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "ascii");
		if (tmp != null) {
			ascii = new String(tmp);
		}
		tmp = att.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "hAnsi");
		if (tmp != null) {
			hAnsi = new String(tmp);
		}
		tmp = att.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "eastAsia");
		if (tmp != null) {
			eastAsia = new String(tmp);
		}
		tmp = att.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cs");
		if (tmp != null) {
			cs = new String(tmp);
		}
		tmp = att.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "asciiTheme");
		if (tmp != null) {
			asciiTheme = new String(tmp);
		}
		tmp = att.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "hAnsiTheme");
		if (tmp != null) {
			hAnsiTheme = new String(tmp);
		}
		tmp = att.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "eastAsiaTheme");
		if (tmp != null) {
			eastAsiaTheme = new String(tmp);
		}
		// The local name looked up here is "cstheme" as written. Attributes.getValue compares
		// local names case-sensitively, so only that exact spelling fills the field.
		tmp = att.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cstheme");
		if (tmp != null) {
			cstheme = new String(tmp);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException(
				"Element 'CT_Fonts' sholdn't have child element '" + name
						+ "'!");
	}

}
