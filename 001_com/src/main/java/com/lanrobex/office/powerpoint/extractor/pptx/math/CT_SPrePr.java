/*
 * Builds the record for a pre-sub-superscript element's property block. Its only accepted child is
 * the math-namespace control properties, which is stored and returned; any other child throws a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <p>Java class for CT_SPrePr complex type.
 */
public class CT_SPrePr extends ElementRecord {

    public CT_CtrlPr ctrlPr;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException { }

    @Override
	public ElementRecord getHandlerWithSetMember(String uri, String member) {
        ElementRecord r;
		if ("ctrlPr".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
            // A second ctrlPr element would replace this record, not add to it.
            this.ctrlPr = new CT_CtrlPr();
            r = this.ctrlPr;
        } else {
            throw new RuntimeException("Element 'CT_SPrePr' "
					+ "sholdn't have child element '" + member + "'!");
        }
        return r;
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String member) {
        return getHandlerWithSetMember(null, member);
    }

}
