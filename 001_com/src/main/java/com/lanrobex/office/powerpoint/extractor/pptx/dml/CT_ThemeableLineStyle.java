/*
 * Holds a line style given either directly as an ln child or as an lnRef child, creating, storing
 * and returning the matching record as the handler; any other child throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ThemeableLineStyle extends ElementRecord {
    public CT_LineProperties ln;
    public CT_StyleMatrixReference lnRef;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        ElementRecord result;

        // Neither branch clears the other field, so both may be set if both children appear.
        if ("ln".equals(localName)) {
            ln = new CT_LineProperties();
            result = ln;
        } else if ("lnRef".equals(localName)) {
            lnRef = new CT_StyleMatrixReference();
            result = lnRef;
        } else {
            throw new RuntimeException("Element 'CT_ThemeableLineStyle' sholdn't have child element '" + localName + "'!");
        }
        return result;
    }
}
