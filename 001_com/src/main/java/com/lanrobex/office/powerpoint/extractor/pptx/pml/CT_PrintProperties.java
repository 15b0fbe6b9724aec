/*
 * Reads print settings: what to print, the color mode, and flags for hidden slides, scaling to
 * paper and slide frames, plus an optional extLst child. Absent attributes keep the defaults set
 * in the constructor.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PrintProperties extends ElementRecord {
    public String prnWhat;
    public String clrMode;
    public boolean hiddenSlides;
    public boolean scaleToFitPaper;
    public boolean frameSlides;

    public CT_ExtensionList extLst;

    public CT_PrintProperties(){
        // "slides" and "clr" apply when prnWhat or clrMode is left out, and all three flags
        // default to false.
        prnWhat = "slides";
        clrMode = "clr";
        hiddenSlides = false;
        scaleToFitPaper = false;
        frameSlides = false;
    }

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        String attrVal = attributes.getValue( "prnWhat" );
        // Both string attributes are stored verbatim, with no check against a fixed set of values.
        if ( attrVal != null )
            this.prnWhat = new String( attrVal );
        attrVal = attributes.getValue( "clrMode" );
        if ( attrVal != null )
            this.clrMode = new String( attrVal );
        attrVal = attributes.getValue( "hiddenSlides" );
        // The flags use the same rule as elsewhere: "true" in any case, or "1", sets true, so
        // hiddenSlides="1" gives true while "0" or "no" gives false.
        if ( attrVal != null )
            this.hiddenSlides = Boolean.parseBoolean(attrVal) || "1".equals(attrVal);
        attrVal = attributes.getValue( "scaleToFitPaper" );
        if ( attrVal != null )
            this.scaleToFitPaper = Boolean.parseBoolean(attrVal) || "1".equals(attrVal);
        attrVal = attributes.getValue( "frameSlides" );
        if ( attrVal != null )
            this.frameSlides = Boolean.parseBoolean(attrVal) || "1".equals(attrVal);
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        if ("extLst".equals(localName)) {
            this.extLst = new CT_ExtensionList();
            return this.extLst;
        } else {
            throw new RuntimeException("Element \'CT_PrintProperties\' sholdn\'t have child element \'" + localName + "\'!");
        }
    }
}
