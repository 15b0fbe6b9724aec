/*
 * Gathers the children of a bubble-chart element into typed records. getHandlerWithSetMember
 * creates a record for each child name, keeps it in a field or list, and returns it as the handler
 * for that child. ser and axId keep every occurrence in order, while the other children keep only
 * the last one. The element carries no attributes that are read, and unlisted child names throw.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_BubbleChart extends ElementRecord {

    public CT_Boolean varyColors;
    public List<CT_BubbleSer> ser = new ArrayList<CT_BubbleSer>();
    public CT_DLbls dLbls;
    /**
     * bubble3D and showNegBubbles reuse CT_Boolean. Each one reads as true once its element
     * appears without a val attribute, but stays null if the element is absent.
     */
    public CT_Boolean bubble3D;
    public CT_BubbleScale bubbleScale;
    public CT_Boolean showNegBubbles;
    public CT_SizeRepresents sizeRepresents;
    public List<CT_UnsignedInt> axId = new ArrayList<CT_UnsignedInt>();
    public CT_ExtensionList extLst;

    public CT_BubbleChart() {

    }

    public void setAttributes(Attributes attr) throws SAXException {
    }

    public ElementRecord getHandlerWithSetMember(String name) {
        if ("varyColors".equals(name)) {
            varyColors = new CT_Boolean();
            return varyColors;
        } else if ("ser".equals(name)) {
            CT_BubbleSer tempEleRecord = new CT_BubbleSer();
            ser.add(tempEleRecord);
            return tempEleRecord;
        } else if ("dLbls".equals(name)) {
            dLbls = new CT_DLbls();
            return dLbls;
        } else if ("bubble3D".equals(name)) {
            bubble3D = new CT_Boolean();
            return bubble3D;
        } else if ("bubbleScale".equals(name)) {
            bubbleScale = new CT_BubbleScale();
            return bubbleScale;
        } else if ("showNegBubbles".equals(name)) {
            showNegBubbles = new CT_Boolean();
            return showNegBubbles;
        } else if ("sizeRepresents".equals(name)) {
            sizeRepresents = new CT_SizeRepresents();
            return sizeRepresents;
        } else if ("axId".equals(name)) {
            // Each axId child adds its own record, so two axis ids give a list with two entries.
            CT_UnsignedInt tempEleRecord = new CT_UnsignedInt();
            axId.add(tempEleRecord);
            return tempEleRecord;
        } else if ("extLst".equals(name)) {
            extLst = new CT_ExtensionList();
            return extLst;
        } else {
            throw new RuntimeException("Element 'CT_BubbleChart' sholdn't have child element '" + name + "'!");
        }
    }
}
