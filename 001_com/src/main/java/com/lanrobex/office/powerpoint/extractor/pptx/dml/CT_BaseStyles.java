/*
 * Holds the color, font and format schemes and extension list of a base-styles element; each child
 * is created, stored and returned by getHandlerWithSetMember so the parser can fill it.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_BaseStyles extends ElementRecord {
    public CT_ColorScheme clrScheme;
    public CT_FontScheme fontScheme;
    public CT_StyleMatrix fmtScheme;
    public CT_OfficeArtExtensionList extLst;

    public CT_BaseStyles() {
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
            // The child is named fmtScheme but its content is parsed as a style-matrix record.
            fmtScheme = new CT_StyleMatrix();
            return fmtScheme;
        } else if ("extLst".equals(qName)) {
            extLst = new CT_OfficeArtExtensionList();
            return extLst;
        }
        // Only these four names are accepted; others throw a RuntimeException.
        throw new RuntimeException("Element 'CT_BaseStyles' sholdn't have child element '" + qName + "'!");
    }
}
