/*
 * Holds the dgm or chart child of an animation element: getHandlerWithSetMember creates the record
 * for a named child, stores it in its field and returns it so the caller can fill it.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_AnimationElementChoice extends ElementRecord {
    public CT_AnimationDgmElement dgm;
    public CT_AnimationChartElement chart;

    public CT_AnimationElementChoice() {
    }

    @Override
    public void setAttributes(Attributes attrs) throws SAXException {
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String qName) {
        if ("dgm".equals(qName)) {
            dgm = new CT_AnimationDgmElement();
            return dgm;
        } else if("chart".equals(qName)) {
            chart = new CT_AnimationChartElement();
            return chart;
        }
        // Any other child name throws an unchecked RuntimeException rather than a SAXException; a
        // repeated dgm or chart replaces the earlier record.
        throw new RuntimeException("Element 'CT_AnimationElementChoice' sholdn't have child element '" + qName + "'!");
    }
}
