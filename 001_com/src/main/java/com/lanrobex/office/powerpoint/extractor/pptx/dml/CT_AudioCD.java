/*
 * Keeps the start and end times and extension list of an audio CD element; the element has no
 * attributes of its own, so all its data arrives through the three child records that
 * getHandlerWithSetMember creates and returns.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_AudioCD extends ElementRecord {
    public CT_AudioCDTime st;
    public CT_AudioCDTime end;
    public CT_OfficeArtExtensionList extLst;

    public CT_AudioCD() {
    }

    @Override
    public void setAttributes(Attributes attrs) throws SAXException {
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String qName) {
        // st and end share one record type, so only the child name decides which field receives
        // the new time record.
        if ("st".equals(qName)) {
            st = new CT_AudioCDTime();
            return st;
        } else if ("end".equals(qName)) {
            end = new CT_AudioCDTime();
            return end;
        } else if ("extLst".equals(qName)) {
            extLst = new CT_OfficeArtExtensionList();
            return extLst;
        }
        throw new RuntimeException("Element 'CT_AudioCD' sholdn't have child element '" + qName + "'!");
    }
}
