/*
 * Gathers the print-related children of a print-settings element: headerFooter, pageMargins,
 * pageSetup and legacyDrawingHF. The last of these is stored as a CT_RelId. Each record is created
 * when its element is named, and no attributes are read.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PrintSettings extends ElementRecord {

	public CT_HeaderFooter headerFooter;
	public CT_PageMargins pageMargins;
	public CT_PageSetup pageSetup;
	public CT_RelId legacyDrawingHF;

	public void setAttributes(Attributes attributes) throws SAXException {
	}

	/**
	 * Each match replaces any earlier record in that field, so only the last occurrence of a name
	 * is kept. Unknown names throw a RuntimeException.
	 */
	public ElementRecord getHandlerWithSetMember(String pstrLocalName) {
		if ("headerFooter".equals(pstrLocalName)) {
			this.headerFooter = new CT_HeaderFooter();
			return this.headerFooter;
		}
		else if ("pageMargins".equals(pstrLocalName)) {
			this.pageMargins = new CT_PageMargins();
			return this.pageMargins;
		}
		else if ("pageSetup".equals(pstrLocalName)) {
			this.pageSetup = new CT_PageSetup();
			return this.pageSetup;
		}
		else if ("legacyDrawingHF".equals(pstrLocalName)) {
			this.legacyDrawingHF = new CT_RelId();
			return this.legacyDrawingHF;
		}
		throw new RuntimeException("Element 'CT_PrintSettings' sholdn't have child element '"
			 + pstrLocalName + "'!");
	}
}
