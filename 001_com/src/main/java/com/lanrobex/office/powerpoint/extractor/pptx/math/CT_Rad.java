/*
 * Builds the record for a radical from the parsed XML. It takes no attributes and holds its
 * properties and two math arguments. Each recognised math-namespace child creates a fresh record,
 * stores it in the matching field and returns it. Any other child throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <p>Java class for CT_Rad complex type.
 */
public class CT_Rad extends ElementRecord {

    public CT_RadPr radPr;
    /**
     * Both deg and e use CT_OMathArg, so only the element name, "deg" or "e", decides which field
     * receives a child.
     */
    public CT_OMathArg deg;
    public CT_OMathArg e;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException { }

    @Override
	public ElementRecord getHandlerWithSetMember(String uri, String member) {
        ElementRecord r;
		if ("radPr".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
            this.radPr = new CT_RadPr();
            r = this.radPr;
        } else if ("deg".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
            this.deg = new CT_OMathArg();
            r = this.deg;
        } else if ("e".equals(member)
				&& uriEqual(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
            this.e = new CT_OMathArg();
            r = this.e;
        } else {
            // Control reaches here for any name other than radPr, deg or e, or for those names
            // outside the math namespace.
            throw new RuntimeException("Element 'CT_Rad' "
					+ "sholdn't have child element '" + member + "'!");
        }
        return r;
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String member) {
        return getHandlerWithSetMember(null, member);
    }

}
