/*
 * Builds the record for a subscript element. It holds properties, a base argument and a subscript
 * argument, all from the math namespace. Each recognised child creates a new record, which is
 * assigned to its field and returned. A repeat overwrites the earlier record, and anything else
 * throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <p>Java class for CT_SSub complex type.
 */
public class CT_SSub extends ElementRecord {

    public CT_SSubPr sSubPr;
    /**
     * Base and subscript share CT_OMathArg. The child's name, "e" or "sub", alone picks the field.
     */
    public CT_OMathArg e;
    public CT_OMathArg sub;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException { }

    @Override
	public ElementRecord getHandlerWithSetMember(String uri, String member) {
        ElementRecord r;
		if ("sSubPr".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
            this.sSubPr = new CT_SSubPr();
            r = this.sSubPr;
        } else if ("e".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
            this.e = new CT_OMathArg();
            r = this.e;
        } else if ("sub".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
            this.sub = new CT_OMathArg();
            r = this.sub;
        } else {
            // Control reaches here for a name other than sSubPr, e or sub, or for one of those
            // names outside the math namespace.
            throw new RuntimeException("Element 'CT_SSub' "
					+ "sholdn't have child element '" + member + "'!");
        }
        return r;
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String member) {
        // This overload passes a null namespace, so acceptance depends on uriEqual's handling of
        // null.
        return getHandlerWithSetMember(null, member);
    }

}
