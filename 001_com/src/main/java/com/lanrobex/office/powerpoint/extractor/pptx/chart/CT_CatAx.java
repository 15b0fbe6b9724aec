/*
 * Records the settings of a category axis as typed child records. getHandlerWithSetMember receives
 * each child element's name, creates the matching record, assigns it to the field of that name,
 * and returns it as that child's handler so that nested values are stored inside it. Every child
 * is single-valued here, so a repeated element replaces the previous record. No attributes are
 * read for the axis, and unknown children throw an unchecked exception.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextBody;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_CatAx extends ElementRecord {

    /**
     * axId and crossAx are each a single CT_UnsignedInt here, whereas the bar and bubble chart
     * records keep axId as a list.
     */
    public CT_UnsignedInt axId;
    public CT_Scaling scaling;
    public CT_Boolean delete;
    public CT_AxPos axPos;
    /**
     * Major and minor gridlines share CT_ChartLines, which holds only shape properties.
     */
    public CT_ChartLines majorGridlines;
    public CT_ChartLines minorGridlines;
    public CT_Title title;
    public CT_NumFmt numFmt;
    public CT_TickMark majorTickMark;
    public CT_TickMark minorTickMark;
    public CT_TickLblPos tickLblPos;
    /**
     * spPr and txPr both come from the dml package; txPr is held as a text body record.
     */
    public CT_ShapeProperties spPr;
    public CT_TextBody txPr;
    public CT_UnsignedInt crossAx;
    /**
     * crosses and crossesAt are independent fields, so both are set if both elements appear;
     * nothing here chooses between them.
     */
    public CT_Crosses crosses;
    public CT_Double crossesAt;
    public CT_Boolean auto;
    public CT_LblAlgn lblAlgn;
    public CT_LblOffset lblOffset;
    /**
     * tickLblSkip and tickMarkSkip share CT_Skip but are filled from children with different
     * names.
     */
    public CT_Skip tickLblSkip;
    public CT_Skip tickMarkSkip;
    public CT_Boolean noMultiLvlLbl;
    public CT_ExtensionList extLst;

    public CT_CatAx() {

    }

    public void setAttributes(Attributes attr) throws SAXException {
    }

    /**
     * Names are compared exactly and in order, and the first matching branch wins. Each branch
     * builds a new record even if the field was already set.
     */
    public ElementRecord getHandlerWithSetMember(String name) {
        if ("axId".equals(name)) {
            axId = new CT_UnsignedInt();
            return axId;
        } else if ("scaling".equals(name)) {
            scaling = new CT_Scaling();
            return scaling;
        } else if ("delete".equals(name)) {
            delete = new CT_Boolean();
            return delete;
        } else if ("axPos".equals(name)) {
            axPos = new CT_AxPos();
            return axPos;
        } else if ("majorGridlines".equals(name)) {
            majorGridlines = new CT_ChartLines();
            return majorGridlines;
        } else if ("minorGridlines".equals(name)) {
            minorGridlines = new CT_ChartLines();
            return minorGridlines;
        } else if ("title".equals(name)) {
            title = new CT_Title();
            return title;
        } else if ("numFmt".equals(name)) {
            numFmt = new CT_NumFmt();
            return numFmt;
        } else if ("majorTickMark".equals(name)) {
            majorTickMark = new CT_TickMark();
            return majorTickMark;
        } else if ("minorTickMark".equals(name)) {
            minorTickMark = new CT_TickMark();
            return minorTickMark;
        } else if ("tickLblPos".equals(name)) {
            tickLblPos = new CT_TickLblPos();
            return tickLblPos;
        } else if ("spPr".equals(name)) {
            spPr = new CT_ShapeProperties();
            return spPr;
        } else if ("txPr".equals(name)) {
            txPr = new CT_TextBody();
            return txPr;
        } else if ("crossAx".equals(name)) {
            crossAx = new CT_UnsignedInt();
            return crossAx;
        } else if ("crosses".equals(name)) {
            crosses = new CT_Crosses();
            return crosses;
        } else if ("crossesAt".equals(name)) {
            crossesAt = new CT_Double();
            return crossesAt;
        } else if ("auto".equals(name)) {
            auto = new CT_Boolean();
            return auto;
        } else if ("lblAlgn".equals(name)) {
            lblAlgn = new CT_LblAlgn();
            return lblAlgn;
        } else if ("lblOffset".equals(name)) {
            lblOffset = new CT_LblOffset();
            return lblOffset;
        } else if ("tickLblSkip".equals(name)) {
            tickLblSkip = new CT_Skip();
            return tickLblSkip;
        } else if ("tickMarkSkip".equals(name)) {
            tickMarkSkip = new CT_Skip();
            return tickMarkSkip;
        } else if ("noMultiLvlLbl".equals(name)) {
            noMultiLvlLbl = new CT_Boolean();
            return noMultiLvlLbl;
        } else if ("extLst".equals(name)) {
            extLst = new CT_ExtensionList();
            return extLst;
        } else {
            // An unlisted name throws a RuntimeException whose message names the child.
            throw new RuntimeException("Element 'CT_CatAx' sholdn't have child element '" + name + "'!");
        }
    }
}
