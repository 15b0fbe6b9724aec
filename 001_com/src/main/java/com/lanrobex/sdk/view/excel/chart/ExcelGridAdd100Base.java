/*
 * Grid for stacked charts scaled to percentages. The Y axis is fixed to run from getMinY100 up to
 * 100 in steps of 10, each drawer draws through draw100 with the full function list, and axis
 * labels are whole percents.
 */
package com.lanrobex.sdk.view.excel.chart;

import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

public class ExcelGridAdd100Base extends ExcelGridBase {
    public ExcelGridAdd100Base(HSSFWorkbook _bk) {
        super(_bk);
        m_AddV = false;
        m_bReverseDraw = true;
    }

    @Override
    public void calcRanges() {
        m_maxY = m_minY = 0;
        m_maxX = m_minX = 0;
        if (m_functions == null)
            return;

        boolean bSet = false;
        // Both X ends start at 0, so the X range always includes 0 and widens to cover every
        // non-null function.
        for (int i = 0; i < m_functions.size(); i++) {
            FunctionBase aF = m_functions.get(i);
            if (aF != null) {
                if (!bSet) {
                    if (m_minX > aF.minX())
                        m_minX = aF.minX();
                    if (m_maxX < aF.maxX())
                        m_maxX = aF.maxX();
                } else {
                    bSet = true;
                    m_minX = aF.minX();
                    m_maxX = aF.maxX();
                    m_minY = aF.minY();
                    m_maxY = aF.maxY();
                }
            }
        }

        m_minY = getMinY100();
        m_maxY = 100;

        m_stepY = 10;

        initBounds();
        minYCorrection();

        initPageSize();
        initDrawersWidths();
    }

    @Override
    protected void drawFunction(FunctionDrawerBase aDrawer, BaseDrawer _drawer) {
        if (aDrawer != null)
            aDrawer.draw100(_drawer, m_functions);
    }

    @Override
    public String getValue(double _y) {
        // The cast truncates toward zero, so 37.8 gives 37% and -2.5 gives -2%.
        int n = (int) _y;
        return new StringBuilder(String.valueOf(Integer.toString(n))).append(
                "%").toString();
    }
}
