/*
 * Holds the top-level chart settings as typed child records. getHandlerWithSetMember turns each
 * child name into a new record, stores it in the field of the same name, and returns it as that
 * child's handler; a repeated child replaces the earlier record. No attributes are read, and any
 * unlisted child throws an unchecked exception.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Chart extends ElementRecord {

    public CT_Title title;
    public CT_Boolean autoTitleDeleted;
    public CT_PivotFmts pivotFmts;
    public CT_View3D view3D;
    /**
     * floor, sideWall and backWall share the CT_Surface type and differ only in which child filled
     * them.
     */
    public CT_Surface floor;
    public CT_Surface sideWall;
    public CT_Surface backWall;
    /**
     * plotArea, like every field here, stays null until its element is met, so code that walks the
     * tree must check it.
     */
    public CT_PlotArea plotArea;
    public CT_Legend legend;
    /**
     * plotVisOnly and showDLblsOverMax reuse CT_Boolean, so an element present without val reads
     * as true.
     */
    public CT_Boolean plotVisOnly;
    public CT_DispBlanksAs dispBlanksAs;
    public CT_Boolean showDLblsOverMax;
    public CT_ExtensionList extLst;

    public CT_Chart() {

    }

    public void setAttributes(Attributes attr) throws SAXException {
    }

    public ElementRecord getHandlerWithSetMember(String name) {
        if ("title".equals(name)) {
            title = new CT_Title();
            return title;
        } else if ("autoTitleDeleted".equals(name)) {
            autoTitleDeleted = new CT_Boolean();
            return autoTitleDeleted;
        } else if ("pivotFmts".equals(name)) {
            pivotFmts = new CT_PivotFmts();
            return pivotFmts;
        } else if ("view3D".equals(name)) {
            view3D = new CT_View3D();
            return view3D;
        } else if ("floor".equals(name)) {
            floor = new CT_Surface();
            return floor;
        } else if ("sideWall".equals(name)) {
            sideWall = new CT_Surface();
            return sideWall;
        } else if ("backWall".equals(name)) {
            backWall = new CT_Surface();
            return backWall;
        } else if ("plotArea".equals(name)) {
            plotArea = new CT_PlotArea();
            return plotArea;
        } else if ("legend".equals(name)) {
            legend = new CT_Legend();
            return legend;
        } else if ("plotVisOnly".equals(name)) {
            plotVisOnly = new CT_Boolean();
            return plotVisOnly;
        } else if ("dispBlanksAs".equals(name)) {
            dispBlanksAs = new CT_DispBlanksAs();
            return dispBlanksAs;
        } else if ("showDLblsOverMax".equals(name)) {
            showDLblsOverMax = new CT_Boolean();
            return showDLblsOverMax;
        } else if ("extLst".equals(name)) {
            extLst = new CT_ExtensionList();
            return extLst;
        } else {
            // Any unexpected name raises a RuntimeException instead of being skipped.
            throw new RuntimeException("Element 'CT_Chart' sholdn't have child element '" + name + "'!");
        }
    }
}
