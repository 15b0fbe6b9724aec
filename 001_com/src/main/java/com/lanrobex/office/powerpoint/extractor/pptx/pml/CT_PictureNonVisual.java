/*
 * Groups a picture's non-visual properties into three child records: drawing properties,
 * picture-specific properties and application properties; the element itself has no attributes.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NonVisualDrawingProps;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NonVisualPictureProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PictureNonVisual extends ElementRecord {
    public CT_NonVisualDrawingProps cNvPr;
    public CT_NonVisualPictureProperties cNvPicPr;
    public CT_ApplicationNonVisualDrawingProps nvPr;

    public CT_PictureNonVisual(){
    }

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
    }

    /**
     * Each recognized name creates a new record, stores it and returns it, so a second cNvPr
     * replaces the first; an unknown name throws a RuntimeException.
     */
    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        if ("cNvPr".equals(localName)) {
            this.cNvPr = new CT_NonVisualDrawingProps();
            return this.cNvPr;
        } else if ("cNvPicPr".equals(localName)) {
            this.cNvPicPr = new CT_NonVisualPictureProperties();
            return this.cNvPicPr;
        } else if ("nvPr".equals(localName)) {
            // nvPr maps to a type in this package, while the other two children use types from the
            // dml package.
            this.nvPr = new CT_ApplicationNonVisualDrawingProps();
            return this.nvPr;
        } else {
            throw new RuntimeException("Element \'CT_PictureNonVisual\' sholdn\'t have child element \'" + localName + "\'!");
        }
    }
}
