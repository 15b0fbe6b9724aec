/*
 * Gathers the fonts of a collection element. latin, ea and cs each fill a single CT_TextFont
 * field, and extLst fills a single extension list, while every font child is appended to the font
 * list. Unknown children throw a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_FontCollection extends ElementRecord {
	public CT_TextFont latin;
	public CT_TextFont ea;
	public CT_TextFont cs;
	public List<CT_SupplementalFont> font = new ArrayList<CT_SupplementalFont>();
	public CT_OfficeArtExtensionList extLst;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		ElementRecord ret = null;
		if ("latin".equals(localName)) {
			latin = new CT_TextFont();
			ret = latin;
		} else if ("ea".equals(localName)) {
			ea = new CT_TextFont();
			ret = ea;
		} else if ("cs".equals(localName)) {
			cs = new CT_TextFont();
			ret = cs;
		} else if ("font".equals(localName)) {
			// font children accumulate instead of replacing, so three font elements give a list of
			// three in document order. A repeated latin, ea or cs keeps only the last one.
			ret = new CT_SupplementalFont();
			font.add((CT_SupplementalFont) ret);
		} else if ("extLst".equals(localName)) {
			extLst = new CT_OfficeArtExtensionList();
			ret = extLst;
		} else {
			throw new RuntimeException("Element 'CT_FontCollection' sholdn't have child element '" + localName
					+ "'!");
		}

		return ret;
	}
}
