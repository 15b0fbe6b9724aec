/*
 * Holds the presentation properties: HTML publish, web, print and show settings, recently used
 * colors and extensions, each built as a child record when its element appears; the element has no
 * attributes.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ColorMRU;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PresentationProperties extends ElementRecord {
    public CT_HtmlPublishProperties htmlPubPr;
    public CT_WebProperties webPr;
    public CT_PrintProperties prnPr;
    public CT_ShowProperties showPr;
    /**
     * This is the only child type taken from the dml package; the other five are defined alongside
     * this class.
     */
    public CT_ColorMRU clrMru;
    public CT_ExtensionList extLst;

    public CT_PresentationProperties(){
    }

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        // Each match replaces any earlier record of that name, so a second prnPr discards the
        // first print settings along with anything already read into them.
        if ("htmlPubPr".equals(localName)) {
            this.htmlPubPr = new CT_HtmlPublishProperties();
            return this.htmlPubPr;
        } else if ("webPr".equals(localName)) {
            this.webPr = new CT_WebProperties();
            return this.webPr;
        } else if ("prnPr".equals(localName)) {
            this.prnPr = new CT_PrintProperties();
            return this.prnPr;
        } else if ("showPr".equals(localName)) {
            this.showPr = new CT_ShowProperties();
            return this.showPr;
        } else if ("clrMru".equals(localName)) {
            this.clrMru = new CT_ColorMRU();
            return this.clrMru;
        } else if ("extLst".equals(localName)) {
            this.extLst = new CT_ExtensionList();
            return this.extLst;
        } else {
            throw new RuntimeException("Element \'CT_PresentationProperties\' sholdn\'t have child element \'" + localName + "\'!");
        }
    }
}
