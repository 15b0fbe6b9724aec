/*
 * Describes a placeholder: its type, orientation, size, index and whether it has a custom prompt,
 * plus an optional extLst child. Each missing attribute keeps the constructor default.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Placeholder extends ElementRecord {
    public String type;
    public String orient;
    public String sz;
    /**
     * The index is a long, so values beyond the int range still parse.
     */
    public long idx;
    public boolean hasCustomPrompt;
    public CT_ExtensionListModify extLst;

    public CT_Placeholder() {
        this.type = "obj";
        this.orient = "horz";
        this.sz = "full";
        this.idx = 0;
        this.hasCustomPrompt = false;
    }

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        String attrVal = attributes.getValue( "type" );
        if ( attrVal != null )
            this.type = new String( attrVal );
        attrVal = attributes.getValue( "orient" );
        if ( attrVal != null )
            this.orient = new String( attrVal );
        attrVal = attributes.getValue( "sz" );
        if ( attrVal != null )
            this.sz = new String( attrVal );
        attrVal = attributes.getValue( "idx" );
        // Long.parseLong accepts only a plain signed decimal, so "3" gives 3, while "3.0" or "x"
        // throws an unchecked NumberFormatException out of setAttributes.
        if ( attrVal != null )
            this.idx = Long.parseLong(attrVal);
        attrVal = attributes.getValue( "hasCustomPrompt" );
        if ( attrVal != null )
            this.hasCustomPrompt = ( Boolean.parseBoolean(attrVal) || "1".equals(attrVal) );
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        if ("extLst".equals(localName)) {
            // Uses the modifiable extension list type rather than the CT_ExtensionList used by
            // CT_PhotoAlbum and CT_PrintProperties.
            this.extLst = new CT_ExtensionListModify();
            return this.extLst;
        } else {
            throw new RuntimeException("Element \'CT_Placeholder\' sholdn\'t have child element \'" + localName + "\'!");
        }
    }
}
