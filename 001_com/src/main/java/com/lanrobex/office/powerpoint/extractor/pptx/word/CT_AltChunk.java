/*
 * Keeps an alternate-content chunk's relationship id and its optional properties child.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_AltChunk extends ElementRecord {
    public String id;
    public CT_AltChunkPr altChunkPr;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        String tmp;
        // The id is read from the relationships namespace, not the wordprocessing one; it is
        // optional and stays null when absent.
        tmp = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
        if (tmp != null) {
            id = new String(tmp);
        }
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String name) {
        ElementRecord record;
        // Only altChunkPr is accepted, and a second one replaces the first. Any other child
        // throws.
        if ("altChunkPr".equals(name)) {
            altChunkPr = new CT_AltChunkPr();
            record = altChunkPr;
        } else {
            throw new RuntimeException("Element 'CT_AltChunk' sholdn't have child element '" + name + "'!");
        }
        return record;
    }

}
