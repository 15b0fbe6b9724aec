/*
 * Holds one parsed shape element. setAttributes reads the useBgFill flag. getHandlerWithSetMember
 * creates a record for each recognised child, stores it in the matching field and returns it so
 * the caller can fill it from that child's content. Fields stay null for children that never
 * appear, and a repeated child replaces the earlier record.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeStyle;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextBody;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Shape extends ElementRecord {
	public CT_ShapeNonVisual nvSpPr = null;
	public CT_ShapeProperties spPr = null;
	public CT_ShapeStyle style = null;
	public CT_TextBody txBody = null;
	public CT_ExtensionListModify extLst = null;

	public boolean useBgFill = false;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String s = attributes.getValue("useBgFill");
		if (s != null) {
			// Accepts "true" in any letter case, or "1"; every other value, such as "0" or "yes",
			// gives false.
			this.useBgFill = Boolean.parseBoolean(s) || "1".equals(s) ? true : false;
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		// CT_ShapeNonVisual nvSpPr
		// CT_ShapeProperties spPr
		// CT_ShapeStyle style
		// CT_TextBody txBody
		// CT_ExtensionListModify extLst
		if ("nvSpPr".equals(localName)) {
			this.nvSpPr = new CT_ShapeNonVisual();
			return this.nvSpPr;
		}
		else if ("spPr".equals(localName)) {
			this.spPr = new CT_ShapeProperties();
			return this.spPr;
		}
		else if ("style".equals(localName)) {
			this.style = new CT_ShapeStyle();
			return this.style;
		}
		else if ("txBody".equals(localName)) {
			this.txBody = new CT_TextBody();
			return this.txBody;
		}
		else if ("extLst".equals(localName)) {
			this.extLst = new CT_ExtensionListModify();
			return this.extLst;
		}
		else {
			// Any other child name aborts parsing with an unchecked exception instead of being
			// skipped.
			throw new RuntimeException("Element 'CT_Shape' sholdn't have child element '" + localName + "'!");
		}
	}

}
