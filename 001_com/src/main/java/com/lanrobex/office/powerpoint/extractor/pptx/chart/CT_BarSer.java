/*
 * Builds one bar series from its child elements. getHandlerWithSetMember maps each child name to a
 * fresh record, stores it, and returns it as that child's handler. dPt and trendline collect every
 * occurrence, while the other children keep only the last one seen. No attributes are read for the
 * series, so setAttributes does nothing.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_BarSer extends ElementRecord {

    public CT_UnsignedInt idx;
    public CT_UnsignedInt order;
    public CT_SerTx tx;
    public CT_ShapeProperties spPr;
    public CT_Boolean invertIfNegative;
    public CT_PictureOptions pictureOptions;
    /**
     * Holds one CT_DPt per dPt child, in document order; the list is empty when the series has
     * none.
     */
    public List<CT_DPt> dPt = new ArrayList<CT_DPt>();
    public CT_DLbls dLbls;
    public List<CT_Trendline> trendline = new ArrayList<CT_Trendline>();
    public CT_ErrBars errBars;
    public CT_AxDataSource cat;
    /**
     * Unlike cat, which uses the axis data source type, val uses the numeric data source type.
     */
    public CT_NumDataSource val;
    public CT_Shape shape;
    public CT_ExtensionList extLst;

    public CT_BarSer() {

    }

    public void setAttributes(Attributes attr) throws SAXException {
    }

    /**
     * Each call creates a new record even for a repeated child, so a second idx replaces the first
     * and the earlier values are lost.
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
            // Shape properties come from the dml package, the same type that the axis and line
            // records use.
            spPr = new CT_ShapeProperties();
            return spPr;
        } else if ("invertIfNegative".equals(name)) {
            invertIfNegative = new CT_Boolean();
            return invertIfNegative;
        } else if ("pictureOptions".equals(name)) {
            pictureOptions = new CT_PictureOptions();
            return pictureOptions;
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
            errBars = new CT_ErrBars();
            return errBars;
        } else if ("cat".equals(name)) {
            cat = new CT_AxDataSource();
            return cat;
        } else if ("val".equals(name)) {
            val = new CT_NumDataSource();
            return val;
        } else if ("shape".equals(name)) {
            shape = new CT_Shape();
            return shape;
        } else if ("extLst".equals(name)) {
            extLst = new CT_ExtensionList();
            return extLst;
        } else {
            // Unknown child names throw an unchecked exception that names the offending element.
            throw new RuntimeException("Element 'CT_BarSer' sholdn't have child element '" + name + "'!");
        }
    }
}
