/*
 * Builds the record for a radical's property block. It accepts two math-namespace children, the
 * degree-hide flag and the control properties. Each becomes a fresh record in its field; a repeat
 * replaces the earlier one. Anything else throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <p>Java class for CT_RadPr complex type.
 */
public class CT_RadPr extends ElementRecord {

    public CT_OnOff degHide;
    public CT_CtrlPr ctrlPr;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException { }

    @Override
	public ElementRecord getHandlerWithSetMember(String uri, String member) {
        // Exactly one branch either assigns r or throws, so r is always set when returned.
        ElementRecord r;
		if ("degHide".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
            this.degHide = new CT_OnOff();
            r = this.degHide;
        } else if ("ctrlPr".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
            this.ctrlPr = new CT_CtrlPr();
            r = this.ctrlPr;
        } else {
            throw new RuntimeException("Element 'CT_RadPr' "
					+ "sholdn't have child element '" + member + "'!");
        }
        return r;
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String member) {
        // This overload passes a null namespace, so acceptance rests on how uriEqual handles null.
        return getHandlerWithSetMember(null, member);
    }

}
