/*
 * Collects the bldDgm or bldChart child of a build-properties element; attributes are ignored, and
 * each recognised child is created, kept in its field and returned to the caller for further
 * parsing.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_AnimationGraphicalObjectBuildProperties extends ElementRecord {
    public CT_AnimationDgmBuildProperties bldDgm;
    public CT_AnimationChartBuildProperties bldChart;
    public CT_AnimationGraphicalObjectBuildProperties() {
    }

    @Override
    public void setAttributes(Attributes attrs) throws SAXException {
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String qName) {
        // Both fields start null and only the child that appears is set; if the same name occurs
        // twice, the later record replaces the first.
        if ("bldDgm".equals(qName)) {
            bldDgm = new CT_AnimationDgmBuildProperties();
            return bldDgm;
        } else if ("bldChart".equals(qName)) {
            bldChart = new CT_AnimationChartBuildProperties();
            return bldChart;
        }
        // Unknown child names end parsing with a RuntimeException naming this element and the
        // child.
        throw new RuntimeException("Element 'CT_AnimationGraphicalObjectBuildProperties' sholdn't have child element '" + qName + "'!");
    }
}
