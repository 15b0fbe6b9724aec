/*
 * Describes one embedded font. A font child becomes a CT_TextFont, and the regular, bold, italic
 * and boldItalic children each become a CT_EmbeddedFontDataId that holds the relationship id for
 * that style.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextFont;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

// <xsd:complexType name="CT_EmbeddedFontListEntry">
public class CT_EmbeddedFontListEntry extends ElementRecord {
	// <xsd:element name="font" type="a:CT_TextFont"/>
	public CT_TextFont font;
	// <xsd:element name="regular" type="CT_EmbeddedFontDataId" minOccurs="0"/>
	public CT_EmbeddedFontDataId regular;
	// <xsd:element name="bold" type="CT_EmbeddedFontDataId" minOccurs="0"/>
	public CT_EmbeddedFontDataId bold;
	// <xsd:element name="italic" type="CT_EmbeddedFontDataId" minOccurs="0"/>
	public CT_EmbeddedFontDataId italic;
	// <xsd:element name="boldItalic" type="CT_EmbeddedFontDataId"
	// minOccurs="0"/>
	public CT_EmbeddedFontDataId boldItalic;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String lname) {
		// Each branch creates the record, stores it in the matching field and returns the same
		// object, so attributes later set on the returned record are visible through the field.
		// Any unlisted child name throws a RuntimeException.
		ElementRecord r;
		if ("font".equals(lname)) {
			r = font = new CT_TextFont();
		} else if ("regular".equals(lname)) {
			// Style fields missing from the XML stay null, so a font with only regular data has
			// bold, italic and boldItalic null. A repeated style child overwrites the earlier
			// record.
			r = regular = new CT_EmbeddedFontDataId();
		} else if ("bold".equals(lname)) {
			r = bold = new CT_EmbeddedFontDataId();
		} else if ("italic".equals(lname)) {
			r = italic = new CT_EmbeddedFontDataId();
		} else if ("boldItalic".equals(lname)) {
			r = boldItalic = new CT_EmbeddedFontDataId();
		} else {
			throw new RuntimeException(
					"Element 'CT_EmbeddedFontListEntry' sholdn't have child element '"
							+ lname + "'!");
		}
		return r;
	}

}
