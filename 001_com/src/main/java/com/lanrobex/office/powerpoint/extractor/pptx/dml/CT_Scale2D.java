/*
 * Collects the two scale ratios of a 2D scale element. It reads no attributes, and for an sx or sy
 * child it creates a fresh CT_Ratio, stores it in the matching field and returns it. A repeated
 * child replaces the earlier one.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Scale2D extends ElementRecord {
    public CT_Ratio sx;
    public CT_Ratio sy;

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        ElementRecord record = null;
        if ("sx".equals(localName)){
            sx = new CT_Ratio();
            record = sx;
        }
        else if ("sy".equals(localName)){
            sy = new CT_Ratio();
            record = sy;
        }
        else
            throw new RuntimeException("Element 'CT_Scale2D' sholdn't have child element '"+localName+"'!");
        return record;
    }

}
