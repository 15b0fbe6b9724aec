/*
 * Wraps a line element whose only allowed child is spPr. The shape-properties record is created on
 * demand and returned for that child, and any other child throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ChartLines extends ElementRecord {

    public CT_ShapeProperties spPr;

    public CT_ChartLines() {

    }

    public void setAttributes(Attributes attr) throws SAXException {
    }

    /**
     * A second spPr child replaces the first record.
     */
    public ElementRecord getHandlerWithSetMember(String name) {
        if ("spPr".equals(name)) {
            spPr = new CT_ShapeProperties();
            return spPr;
        } else {
            throw new RuntimeException("Element 'CT_ChartLines' sholdn't have child element '" + name + "'!");
        }
    }
}
