/*
 * Collects the web-publishing setting children of one element, each kept in its own single field
 * rather than in a list. getHandlerWithSetMember creates the record for a named child, stores it
 * in the matching field and returns it to be filled. Fields whose child never appears stay null.
 * Attributes on this element itself are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_WebSettings extends ElementRecord {

    /**
     * Every field stays null until its child is seen, so readers must check before use.
     */
    public CT_Frameset frameset;
    public CT_Divs divs;
    public CT_String encoding;
    /**
     * The flag fields share the CT_OnOff type, so only the field name tells them apart.
     */
    public CT_OnOff optimizeForBrowser;
    public CT_OnOff relyOnVML;
    public CT_OnOff allowPNG;
    public CT_OnOff doNotRelyOnCSS;
    public CT_OnOff doNotSaveAsSingleFile;
    public CT_OnOff doNotOrganizeInFolder;
    public CT_OnOff doNotUseLongFileNames;
    public CT_DecimalNumber pixelsPerInch;
    public CT_TargetScreenSz targetScreenSz;
    public CT_OnOff saveSmartTagsAsXml;

    /**
     * If a child name occurs twice, the second call replaces the field, so only the last
     * occurrence is kept. For example, two "allowPNG" children leave allowPNG pointing at the
     * second record. Matching is exact and case-sensitive.
     */
    @Override
    public ElementRecord getHandlerWithSetMember(String memberName) {
        ElementRecord member = null;

        if ("frameset".equals(memberName)) {
            frameset = new CT_Frameset();
            member = frameset;
        } else if ("divs".equals(memberName)) {
            divs = new CT_Divs();
            member = divs;
        } else if ("encoding".equals(memberName)) {
            encoding = new CT_String();
            member = encoding;
        } else if ("optimizeForBrowser".equals(memberName)) {
            optimizeForBrowser = new CT_OnOff();
            member = optimizeForBrowser;
        } else if ("relyOnVML".equals(memberName)) {
            relyOnVML = new CT_OnOff();
            member = relyOnVML;
        } else if ("allowPNG".equals(memberName)) {
            allowPNG = new CT_OnOff();
            member = allowPNG;
        } else if ("doNotRelyOnCSS".equals(memberName)) {
            doNotRelyOnCSS = new CT_OnOff();
            member = doNotRelyOnCSS;
        } else if ("doNotSaveAsSingleFile".equals(memberName)) {
            doNotSaveAsSingleFile = new CT_OnOff();
            member = doNotSaveAsSingleFile;
        } else if ("doNotOrganizeInFolder".equals(memberName)) {
            doNotOrganizeInFolder = new CT_OnOff();
            member = doNotOrganizeInFolder;
        } else if ("doNotUseLongFileNames".equals(memberName)) {
            doNotUseLongFileNames = new CT_OnOff();
            member = doNotUseLongFileNames;
        } else if ("pixelsPerInch".equals(memberName)) {
            pixelsPerInch = new CT_DecimalNumber();
            member = pixelsPerInch;
        } else if ("targetScreenSz".equals(memberName)) {
            targetScreenSz = new CT_TargetScreenSz();
            member = targetScreenSz;
        } else if ("saveSmartTagsAsXml".equals(memberName)) {
            saveSmartTagsAsXml = new CT_OnOff();
            member = saveSmartTagsAsXml;
        } else {
            // An unknown name throws an unchecked RuntimeException before any field is changed.
            throw new RuntimeException("Element 'CT_WebSettings' sholdn't have child element '" + memberName + "'!");
        }
        return member;

    }

    @Override
    public void setAttributes(Attributes attrs) throws SAXException {
    }

}
