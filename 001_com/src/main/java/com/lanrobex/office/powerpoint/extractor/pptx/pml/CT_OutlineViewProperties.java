/*
 * Gathers the outline view settings. The element has no attributes of its own, and a child record
 * is built for the common view properties, the outline slide list or the extensions as each of
 * those child elements appears.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_OutlineViewProperties extends ElementRecord {
    public CT_CommonViewProperties cViewPr;
    public CT_OutlineViewSlideList sldLst;
    public CT_ExtensionList extLst;

    public CT_OutlineViewProperties(){
    }

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
    }

    /**
     * Each call makes a fresh record and stores it in the matching field, so a repeated child
     * replaces the earlier record; names are matched case-sensitively.
     */
    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        if ("cViewPr".equals(localName)) {
            this.cViewPr = new CT_CommonViewProperties();
            return this.cViewPr;
        } else if ("sldLst".equals(localName)) {
            this.sldLst = new CT_OutlineViewSlideList();
            return this.sldLst;
        } else if ("extLst".equals(localName)) {
            this.extLst = new CT_ExtensionList();
            return this.extLst;
        } else {
            throw new RuntimeException("Element \'CT_OutlineViewProperties\' sholdn\'t have child element \'" + localName + "\'!");
        }
    }
}
