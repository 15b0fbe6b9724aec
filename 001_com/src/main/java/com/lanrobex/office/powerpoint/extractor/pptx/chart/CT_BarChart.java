/*
 * Collects the children of a bar-chart element into typed record objects. Each call to
 * getHandlerWithSetMember takes a child's local name, creates the matching record, stores it in a
 * field or appends it to a list, and returns it as the handler for that child. Fields stay null
 * until their element appears, so readers must check them before use.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_BarChart extends ElementRecord {

    public CT_BarDir barDir;
    public CT_BarGrouping grouping;
    public CT_Boolean varyColors;
    /**
     * ser, serLines and axId grow by one entry per matching child and keep document order; they
     * start empty, never null.
     */
    public List<CT_BarSer> ser = new ArrayList<CT_BarSer>();
    public CT_DLbls dLbls;
    public CT_GapAmount gapWidth;
    public CT_Overlap overlap;
    public List<CT_ChartLines> serLines = new ArrayList<CT_ChartLines>();
    public List<CT_UnsignedInt> axId = new ArrayList<CT_UnsignedInt>();
    public CT_ExtensionList extLst;

    public CT_BarChart() {

    }

    public void setAttributes(Attributes attr) throws SAXException {
    }

    /**
     * Matching is exact and case-sensitive. A repeated single-valued child such as barDir replaces
     * the earlier record rather than failing.
     */
    public ElementRecord getHandlerWithSetMember(String name) {
        if ("barDir".equals(name)) {
            barDir = new CT_BarDir();
            return barDir;
        } else if ("grouping".equals(name)) {
            grouping = new CT_BarGrouping();
            return grouping;
        } else if ("varyColors".equals(name)) {
            varyColors = new CT_Boolean();
            return varyColors;
        } else if ("ser".equals(name)) {
            CT_BarSer tempEleRecord = new CT_BarSer();
            ser.add(tempEleRecord);
            return tempEleRecord;
        } else if ("dLbls".equals(name)) {
            dLbls = new CT_DLbls();
            return dLbls;
        } else if ("gapWidth".equals(name)) {
            gapWidth = new CT_GapAmount();
            return gapWidth;
        } else if ("overlap".equals(name)) {
            overlap = new CT_Overlap();
            return overlap;
        } else if ("serLines".equals(name)) {
            CT_ChartLines tempEleRecord = new CT_ChartLines();
            serLines.add(tempEleRecord);
            return tempEleRecord;
        } else if ("axId".equals(name)) {
            CT_UnsignedInt tempEleRecord = new CT_UnsignedInt();
            axId.add(tempEleRecord);
            return tempEleRecord;
        } else if ("extLst".equals(name)) {
            extLst = new CT_ExtensionList();
            return extLst;
        } else {
            // Any name not listed above aborts with an unchecked exception, not a SAXException, so
            // a caller that catches only SAXException will not see it.
            throw new RuntimeException("Element 'CT_BarChart' sholdn't have child element '" + name + "'!");
        }
    }
}
