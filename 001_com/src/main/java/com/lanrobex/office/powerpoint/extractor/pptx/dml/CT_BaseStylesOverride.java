/*
 * Uses the same scheme routing as the base-styles record, for an override element: color, font and
 * format-scheme children are created, kept in their fields and returned for parsing.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_BaseStylesOverride  extends ElementRecord {
    public CT_ColorScheme clrScheme;
    public CT_FontScheme fontScheme;
    public CT_StyleMatrix fmtScheme;

    public CT_BaseStylesOverride() {
    }

    @Override
    public void setAttributes(Attributes attrs) throws SAXException {
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String qName) {
        if ("clrScheme".equals(qName)) {
            clrScheme = new CT_ColorScheme();
            return clrScheme;
        } else if ("fontScheme".equals(qName)) {
            fontScheme = new CT_FontScheme();
            return fontScheme;
        } else if ("fmtScheme".equals(qName)) {
            fmtScheme = new CT_StyleMatrix();
            return fmtScheme;
        }
        // Unlike the base-styles record there is no extLst branch, so an extLst child reaches this
        // throw along with any unknown name.
        throw new RuntimeException("Element 'CT_BaseStylesOverride' sholdn't have child element '" + qName + "'!");
    }
}
