/*
 * Builds one bubble series from its child elements. getHandlerWithSetMember maps each child name
 * to a new record, stores or appends it, and returns it as that child's handler. dPt, trendline
 * and errBars collect every occurrence in order, while the rest keep the last one seen.
 * setAttributes is empty because no attributes are read for this element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_BubbleSer extends ElementRecord {

    public CT_UnsignedInt idx;
    public CT_UnsignedInt order;
    public CT_SerTx tx;
    public CT_ShapeProperties spPr;
    public CT_Boolean invertIfNegative;
    public List<CT_DPt> dPt = new ArrayList<CT_DPt>();
    public CT_DLbls dLbls;
    public List<CT_Trendline> trendline = new ArrayList<CT_Trendline>();
    /**
     * Unlike the bar series, errBars is a list here, so several error-bar children are all kept.
     */
    public List<CT_ErrBars> errBars = new ArrayList<CT_ErrBars>();
    /**
     * The x values use the axis data source type, while yVal and bubbleSize both use the numeric
     * data source type.
     */
    public CT_AxDataSource xVal;
    public CT_NumDataSource yVal;
    public CT_NumDataSource bubbleSize;
    /**
     * bubble3D stays null when absent; when present without val it reads as true, following
     * CT_Boolean's default.
     */
    public CT_Boolean bubble3D;
    public CT_ExtensionList extLst;

    public CT_BubbleSer() {

    }

    public void setAttributes(Attributes attr) throws SAXException {
    }

    /**
     * A repeated single-valued child such as tx is replaced by a fresh record, which drops what
     * the earlier one held.
     */
    public ElementRecord getHandlerWithSetMember(String name) {
        if ("idx".equals(name)) {
            idx = new CT_UnsignedInt();
            return idx;
        } else if ("order".equals(name)) {
            order = new CT_UnsignedInt();
            return order;
        } else if ("tx".equals(name)) {
            tx = new CT_SerTx();
            return tx;
        } else if ("spPr".equals(name)) {
            spPr = new CT_ShapeProperties();
            return spPr;
        } else if ("invertIfNegative".equals(name)) {
            invertIfNegative = new CT_Boolean();
            return invertIfNegative;
        } else if ("dPt".equals(name)) {
            CT_DPt tempEleRecord = new CT_DPt();
            dPt.add(tempEleRecord);
            return tempEleRecord;
        } else if ("dLbls".equals(name)) {
            dLbls = new CT_DLbls();
            return dLbls;
        } else if ("trendline".equals(name)) {
            CT_Trendline tempEleRecord = new CT_Trendline();
            trendline.add(tempEleRecord);
            return tempEleRecord;
        } else if ("errBars".equals(name)) {
            CT_ErrBars tempEleRecord = new CT_ErrBars();
            errBars.add(tempEleRecord);
            return tempEleRecord;
        } else if ("xVal".equals(name)) {
            xVal = new CT_AxDataSource();
            return xVal;
        } else if ("yVal".equals(name)) {
            yVal = new CT_NumDataSource();
            return yVal;
        } else if ("bubbleSize".equals(name)) {
            bubbleSize = new CT_NumDataSource();
            return bubbleSize;
        } else if ("bubble3D".equals(name)) {
            bubble3D = new CT_Boolean();
            return bubble3D;
        } else if ("extLst".equals(name)) {
            extLst = new CT_ExtensionList();
            return extLst;
        } else {
            // Anything else throws an unchecked exception that names the child.
            throw new RuntimeException("Element 'CT_BubbleSer' sholdn't have child element '" + name + "'!");
        }
    }
}
