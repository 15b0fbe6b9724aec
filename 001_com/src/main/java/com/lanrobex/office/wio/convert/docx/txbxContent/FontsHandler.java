/*
 * Reads the font attributes of an rFonts element, both the plain ones and the theme variants, into
 * a CT_Fonts. It passes the object to the parent consumer from StartParsingTag, right after the
 * attributes are read.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Fonts;

import org.xml.sax.Attributes;

public class FontsHandler extends OOXMLFixedTagAttrOnlyHandler {

	private IFontsConsumer parentConsumer;
	private CT_Fonts rFonts;

	public FontsHandler(IFontsConsumer parentConsumer) {
		super("rFonts");

		this.parentConsumer = parentConsumer;
		this.rFonts = new CT_Fonts();
		this.rFonts.setTagName("rFonts");
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, attributes, parser);

		String pref = parser.GetNameSpaceByID(-1)
				.getPrefix();

		String val;
		// Each attribute is looked up on its own with the same namespace prefix, so any subset may
		// be present, and absent ones leave their fields unchanged.
		if ((val = attributes.getValue(pref + "hint")) != null) {
			this.rFonts.hint = val;
		}
		if ((val = attributes.getValue(pref + "ascii")) != null) {
			this.rFonts.ascii = val;
		}
		if ((val = attributes.getValue(pref + "hAnsi")) != null) {
			this.rFonts.hAnsi = val;
		}
		if ((val = attributes.getValue(pref + "eastAsia")) != null) {
			this.rFonts.eastAsia = val;
		}
		if ((val = attributes.getValue(pref + "cs")) != null) {
			this.rFonts.cs = val;
		}
		if ((val = attributes.getValue(pref + "asciiTheme")) != null) {
			this.rFonts.asciiTheme = val;
		}
		if ((val = attributes.getValue(pref + "hAnsiTheme")) != null) {
			this.rFonts.hAnsiTheme = val;
		}
		if ((val = attributes.getValue(pref + "eastAsiaTheme")) != null) {
			this.rFonts.eastAsiaTheme = val;
		}
		if ((val = attributes.getValue(pref + "cstheme")) != null) {
			this.rFonts.cstheme = val;
		}

		// This is called once, after every attribute lookup, so the parent receives the object
		// with all the attributes that are present already set.
		this.parentConsumer.addFonts(this.rFonts);
	}

	public static interface IFontsConsumer {

		public void addFonts(CT_Fonts rFonts);
	}
}
