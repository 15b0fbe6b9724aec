/*
 * Holds a presentation's photo album settings: two flags for black-and-white and captions, the
 * layout and frame names, and an optional extLst child. Each attribute keeps its constructor
 * default unless it is present.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PhotoAlbum extends ElementRecord {
    public boolean bw;
    public boolean showCaptions;
    public String layout;
    public String frame;
    public CT_ExtensionList extLst;

    /**
     * These defaults stand for attributes left out of the element, since setAttributes only writes
     * a field when its attribute is non-null.
     */
    public CT_PhotoAlbum() {
        bw = false;
        showCaptions = false;
        layout = "fitToSlide";
        frame = "frameStyle1";
    }

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        String attrVal = attributes.getValue( "bw" );
        // Both flags follow the same rule: "true" in any case, or "1", gives true, so "TRUE" gives
        // true while "0" or "on" gives false.
        if ( attrVal != null )
            this.bw = ( Boolean.parseBoolean(attrVal) || "1".equals(attrVal) );
        attrVal = attributes.getValue( "showCaptions" );
        if ( attrVal != null )
            this.showCaptions = ( Boolean.parseBoolean(attrVal) || "1".equals(attrVal) );
        attrVal = attributes.getValue( "layout" );
        if ( attrVal != null )
            this.layout = new String( attrVal );
        attrVal = attributes.getValue( "frame" );
        if ( attrVal != null )
            this.frame = new String( attrVal );
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        if ("extLst".equals(localName)) {
            this.extLst = new CT_ExtensionList();
            return this.extLst;
        } else {
            throw new RuntimeException("Element \'CT_PhotoAlbum\' sholdn\'t have child element \'" + localName + "\'!");
        }
    }
}
