/*
 * Wraps the single matchSrc setting of an alternate-content chunk; the element has no attributes
 * that are kept.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_AltChunkPr extends ElementRecord {
    public CT_OnOff matchSrc;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {

    }

    @Override
    public ElementRecord getHandlerWithSetMember(String name) {
        ElementRecord record;
        // A repeated matchSrc replaces the earlier record. Any other child throws an unchecked
        // exception.
        if ("matchSrc".equals(name)) {
            matchSrc = new CT_OnOff();
            record = matchSrc;
        } else {
            throw new RuntimeException("Element 'CT_AltChunkPr' sholdn't have child element '" + name + "'!");
        }
        return record;
    }

}
