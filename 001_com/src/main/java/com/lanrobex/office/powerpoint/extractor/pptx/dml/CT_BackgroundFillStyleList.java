/*
 * Gathers the background fills listed under a style-list element into one list in document order.
 * Each of six fill child names makes a fresh record of its own type, appends it and returns it so
 * the parser fills it next; any other name throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_BackgroundFillStyleList extends ElementRecord {
    /**
     * Typed as ElementRecord so fills of different kinds share one list and keep their relative
     * order, e.g. solidFill, gradFill, solidFill yields three entries in that sequence.
     */
    public List<ElementRecord> bgFillPropertiesList;    // maxOccurs="unbounded"

    public CT_BackgroundFillStyleList() {
        // Created up front so the list is empty, not null, when the element has no children.
        this.bgFillPropertiesList = new ArrayList<ElementRecord>();
    }

    @Override
    public void setAttributes(Attributes attrs) throws SAXException {
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String qName) {
        ElementRecord record;
        if ("noFill".equals(qName)) {
            record = new CT_NoFillProperties();
            bgFillPropertiesList.add(record);
        } else if ("solidFill".equals(qName)) {
            record = new CT_SolidColorFillProperties();
            bgFillPropertiesList.add(record);
        } else if ("gradFill".equals(qName)) {
            record = new CT_GradientFillProperties();
            bgFillPropertiesList.add(record);
        } else if ("blipFill".equals(qName)) {
            record = new CT_BlipFillProperties();
            bgFillPropertiesList.add(record);
        } else if ("pattFill".equals(qName)) {
            record = new CT_PatternFillProperties();
            bgFillPropertiesList.add(record);
        } else if ("grpFill".equals(qName)) {
            record = new CT_GroupFillProperties();
            bgFillPropertiesList.add(record);
        } else {
            // Nothing is appended on this path, so the exception leaves the list as it was.
            throw new RuntimeException("Element 'CT_BackgroundFillStyleList' sholdn't have child element '"
                    + qName + "'!");
        }
        return record;
    }
}
