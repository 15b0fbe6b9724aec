/*
 * Builds the record for a pre-sub-superscript element. It takes no attributes and holds properties
 * plus three math arguments. Each recognised math-namespace child gets a new record, which is
 * placed in its field and returned. A repeated child replaces the earlier record, and any
 * unrecognised child throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <p>Java class for CT_SPre complex type.
 */
public class CT_SPre extends ElementRecord {

    public CT_SPrePr sPrePr;
    /**
     * The fields sub, sup and e share the CT_OMathArg type. Only the element name routes a child
     * to its field, so a child named "sup" never fills sub.
     */
    public CT_OMathArg sub;
    public CT_OMathArg sup;
    public CT_OMathArg e;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException { }

    @Override
	public ElementRecord getHandlerWithSetMember(String uri, String member) {
        ElementRecord r;
		if ("sPrePr".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
            this.sPrePr = new CT_SPrePr();
            r = this.sPrePr;
        } else if ("sub".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
            this.sub = new CT_OMathArg();
            r = this.sub;
        } else if ("sup".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
            this.sup = new CT_OMathArg();
            r = this.sup;
        } else if ("e".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
            this.e = new CT_OMathArg();
            r = this.e;
        } else {
            // Control reaches here for names other than sPrePr, sub, sup and e, or for those names
            // in another namespace.
            throw new RuntimeException("Element 'CT_SPre' "
					+ "sholdn't have child element '" + member + "'!");
        }
        return r;
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String member) {
        return getHandlerWithSetMember(null, member);
    }

}
