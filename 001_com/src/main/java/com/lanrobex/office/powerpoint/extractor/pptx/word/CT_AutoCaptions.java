/*
 * Collects autoCaption entries into a list in document order; the wrapper element carries no kept
 * attributes.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_AutoCaptions extends ElementRecord {
    public List<CT_AutoCaption> autoCaption;

    public CT_AutoCaptions() {
        // Created here so the list is empty rather than null when there are no entries.
        autoCaption = new ArrayList<CT_AutoCaption>();
    }

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {

    }

    @Override
    public ElementRecord getHandlerWithSetMember(String name) {
        ElementRecord record;
        // Each new entry is appended before it is returned, so it is in the list before its
        // attributes arrive. Other names throw.
        if ("autoCaption".equals(name)) {
            CT_AutoCaption tmp = new CT_AutoCaption();
            autoCaption.add(tmp);
            record = tmp;
        } else {
            throw new RuntimeException("Element 'CT_AutoCaptions' sholdn't have child element '" + name + "'!");
        }
        return record;
    }

}
