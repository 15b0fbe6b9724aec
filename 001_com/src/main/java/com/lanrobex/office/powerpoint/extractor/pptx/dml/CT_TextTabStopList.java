/*
 * Gathers tab stops. Each tab child adds a new CT_TextTabStop to the list and returns it as the
 * handler, so the list keeps document order and keeps duplicates.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TextTabStopList extends ElementRecord {
    /**
     * Never null; it is empty when the element has no tab children.
     */
    public List<CT_TextTabStop> tab = new ArrayList<CT_TextTabStop>();

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        ElementRecord result;

        if ("tab".equals(localName)) {
            CT_TextTabStop tmpTab = new CT_TextTabStop();
            tab.add(tmpTab);
            result = tmpTab;
        } else {
            throw new RuntimeException("Element 'CT_TextTabStopList' sholdn't have child element '" + localName + "'!");
        }
        return result;
    }
}
