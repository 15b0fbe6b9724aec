/*
 * Describes text formatting for one region of a table style: bold and italic settings as raw
 * strings, plus one record for each colour, font or extension child, each created, stored and
 * returned. Unlike its sibling records, an unrecognised child does not stop parsing. It is
 * reported on standard error and answered with an UnknowElementRecord.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TableStyleTextStyle extends ElementRecord {

	/**
	 * The value "def" remains when the attribute is absent. Values that are present are kept as
	 * written without checks, so readers compare strings.
	 */
	public String b = "def";
	public String i = "def";

	public CT_HslColor hslClr;
	public CT_PresetColor prstClr;
	public CT_SchemeColor schemeClr;
	public CT_ScRgbColor scrgbClr;
	public CT_SRgbColor srgbClr;
	public CT_SystemColor sysClr;
	public CT_FontCollection font;
	public CT_FontReference fontRef;
	public CT_OfficeArtExtensionList extLst;
				
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String tmp = attributes.getValue("b");
		if(tmp != null) {
			this.b = new String(tmp);
		}
		tmp = attributes.getValue("i");
		if(tmp != null) {
			this.i = new String(tmp);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String qname) {
		if("font".equals(qname)){
			this.font = new CT_FontCollection();
			return this.font;
		} else if ("fontRef".equals(qname)) {
			this.fontRef = new CT_FontReference();
			return this.fontRef;
		} else if ("scrgbClr".equals(qname)) {
			this.scrgbClr = new CT_ScRgbColor();
			return this.scrgbClr;
		} else if ("srgbClr".equals(qname)) {
			this.srgbClr = new CT_SRgbColor();
			return this.srgbClr;
		} else if ("hslClr".equals(qname)) {
			this.hslClr = new CT_HslColor();
			return this.hslClr;
		} else if ("sysClr".equals(qname)) {
			this.sysClr = new CT_SystemColor();
			return this.sysClr;
		} else if ("schemeClr".equals(qname)) {
			this.schemeClr = new CT_SchemeColor();
			return this.schemeClr;
		} else if ("prstClr".equals(qname)) {
			this.prstClr = new CT_PresetColor();
			return this.prstClr;
		} else if ("extLst".equals(qname)) {
			this.extLst = new CT_OfficeArtExtensionList();
			return this.extLst;
		} else {
			// The exception is built only to print its stack trace. Returning a placeholder record
			// instead of throwing lets parsing go on past the unknown element.
			new RuntimeException(
					"Element 'CT_TableStyleTextStyle' sholdn't have child element '"
							+ qname + "'!").printStackTrace(System.err);
			return new UnknowElementRecord();
		}
	}

}
