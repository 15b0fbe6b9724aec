/*
 * Loads one chart series into the function model: its values, category labels, name, main color
 * and per-point colors. Values and categories each come from a rectangular cell range on a sheet
 * when the series marks that range valid, and otherwise from numbers and labels held in the chart
 * record. When the xls flag is set, series sheet numbers are translated through the workbook's
 * extern sheet table, and a negative number means the caller's sheet. The caller must set the
 * formatter and the xls flag before init, which loads values, then categories, then colors.
 */
package com.lanrobex.sdk.view.excel.chart;

import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFCell;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFDataFormatter;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFDateUtil;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFRichTextString;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFRow;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFSheet;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

public class ExcelFunction extends FunctionBase {
    public static final int BORDER_SIZE = 1;
    /**
     * Used only for numeric category cells; while it is null, those cells give a null label.
     */
    protected HSSFDataFormatter m_dataFormatter = null;
    /**
     * True by default, so series sheet numbers are translated unless setXls(false) is called.
     */
    protected boolean m_xls = true;

    /**
     * Formula cells are handled by their cached result type. Strings give their text, numbers the
     * formatted number or date string, and booleans TRUE or FALSE; any other type, or a null cell,
     * gives null.
     */
    protected String getCategoryString(HSSFCell cell) {
        String value = null;

        if (cell == null)
            return null;

        int type = cell.getCellType();

        if (type == HSSFCell.CELL_TYPE_FORMULA) {
            type = cell.getCachedFormulaResultType();
        }

        switch (type) {
            case HSSFCell.CELL_TYPE_STRING: {
                HSSFRichTextString rstr = cell.getRichStringCellValue();
                if (rstr != null) {
                    value = rstr.getString();
                }
                break;
            }

            case HSSFCell.CELL_TYPE_NUMERIC: {
                if (m_dataFormatter == null)
                    break;

                if (!HSSFDateUtil.isCellDateFormatted(cell)) {
                    value = m_dataFormatter.getFormattedNumberString(cell);
                } else
                    value = m_dataFormatter.getFormattedDateString(cell);
                break;
            }
            case HSSFCell.CELL_TYPE_BOOLEAN: {
                if (!cell.getBooleanCellValue()) {
                    value = "FALSE";
                } else
                    value = "TRUE";
                break;
            }
        }
        return value;
    }

    /**
     * Values are loaded first. When they come from the static path they also fill the categories
     * with index labels, which initCategories then replaces unless it returns early.
     */
    public void init(HSSFWorkbook book, HSSFChart2 cht, HSSFChart2Seies serie,
                     int _sheetIndex) {
        initValues(book, serie, _sheetIndex);
        initCategories(book, cht, serie, _sheetIndex);
        initColors(serie);
    }

    protected void initCategories(HSSFWorkbook book, HSSFChart2 cht,
                                  HSSFChart2Seies serie, int _sheetIndex) {
        if (book == null || serie == null)
            return;

        // An invalid category range takes its labels from the chart record instead, one for each
        // static value of the series.
        if (!serie.isCatValid()) {
            initStaticCategories(book, cht, serie);
            return;
        }
        int sheetIndex = serie.getCatSheet();

        // A negative sheet number means the caller's sheet, and a failed extern translation falls
        // back to it too.
        if (sheetIndex < 0) {
            sheetIndex = _sheetIndex;
        } else {
            if (m_xls) {
                int externSheet = serie.getCatSheet();
                sheetIndex = book.GetSheetIndexFromEXTERNSHEETREC(externSheet);
                if (sheetIndex < 0)
                    sheetIndex = _sheetIndex;
            }
        }

        HSSFSheet sheet = book.getSheetAt(sheetIndex);
        if (sheet == null)
            return;

        int topCell = serie.getCatTopCell();
        int leftCell = serie.getCatLeftCell();
        int rightCell = serie.getCatRightCell();
        int bottomCell = serie.getCatBottomCell();

        // Both sizes are inclusive counts, and a reversed or overflowing range makes nRes
        // negative, so nothing is created.
        int w = rangeSize(leftCell, rightCell);
        int h = rangeSize(topCell, bottomCell);

        int nRes = cellCount(w, h);
        if (nRes < 0)
            return;

        createCategoriesArray(nRes);

        int ind = 0;

        // Here h is exactly 1, since nRes was not negative, so the inner loop runs once and each
        // column j lands at index j - leftCell; for example, columns 3 to 6 of one row fill
        // indices 0 to 3.
        if (h <= 1) // single row: walk column by column
        {
            ind = 0;
            for (int j = leftCell; j <= rightCell; j++) {
                for (int i = topCell; i <= bottomCell; i++) {
                    HSSFRow row = sheet.getRow(i);
                    // Missing rows and cells are skipped, leaving their slot as
                    // createCategoriesArray set it up.
                    if (row == null)
                        continue;

                    HSSFCell xCell = row.getCell(j);
                    if (xCell == null)
                        continue;

                    String value = getCategoryString(xCell);

                    setCategory(ind + (i - topCell), value);
                }
                ind += h;
            }
        } else // several rows: walk row by row
        {
            // Row-major order: the cell at row j, column i goes to (j - topCell) * w + (i -
            // leftCell), so in a 3-row, 2-column range the second column of the second row is
            // index 3.
            ind = 0;
            for (int j = topCell; j <= bottomCell; j++) {
                for (int i = leftCell; i <= rightCell; i++) {
                    HSSFRow row = sheet.getRow(j);
                    if (row == null)
                        continue;

                    HSSFCell xCell = row.getCell(i);
                    if (xCell == null)
                        continue;

                    String value = getCategoryString(xCell);

                    setCategory(ind + (i - leftCell), value);
                }
                ind += w;
            }
        }

    }

    /**
     * A null series leaves m_colors untouched, and a series with no colors sets it to null rather
     * than to an empty array.
     */
    protected void initColors(HSSFChart2Seies serie) {
        int c = 0;
        if (serie != null) {
            m_colors = null;
            c = serie.getColorsCount();
            if (c > 0)
                m_colors = new int[c];
        }
        for (int i = 0; i < c; i++) {
            m_colors[i] = serie.getColor(i);
        }
    }

    protected void initStaticCategories(HSSFWorkbook book, HSSFChart2 cht,
                                        HSSFChart2Seies serie) {
        int nRes = 0;
        if (book == null || serie == null)
            return;
        // A negative value count is clamped to 0, which creates an empty array.
        nRes = serie.getValuesNum();
        if (nRes < 0)
            nRes = 0;
        createCategoriesArray(nRes);

        for (int i = 0; i < nRes; i++)
            setCategory(i, cht.getCategoryValue(i, book));
    }

    /**
     * Fallback when the series has no valid value range or its sheet cannot be opened. Values come
     * from the record, labels are the index strings 0, 1, 2 and so on, and the X range runs from 0
     * to nRes. A null series leaves both arrays as they were but still resets the X range to 0 and
     * 0.
     */
    protected void initStaticValues(HSSFChart2Seies serie) {
        int nRes = 0;
        if (serie != null) {
            nRes = serie.getValuesNum();
            if (nRes < 0)
                nRes = 0;
            createValuesArray(nRes);
            createCategoriesArray(nRes);
            m_color = serie.getColor();
            setName(serie.getName());
        }
        for (int i = 0; i < nRes; i++) {
            setValue(i, serie.getValue(i));
            setCategory(i, String.valueOf(i));
        }
        m_minX = 0;
        m_maxX = nRes;
    }

    protected void initValues(HSSFWorkbook book, HSSFChart2Seies serie,
                              int _sheetIndex) {
        if (book == null || serie == null)
            return;

        if (!serie.isValueValid()) {
            initStaticValues(serie);
            return;
        }

        int sheetIndex = serie.getValueSheet();

        // With the xls flag, a non-negative number is an extern sheet reference; if translation
        // fails, the raw number is kept and used as the index. Without the flag, the number is the
        // index itself.
        if (sheetIndex >= 0) {
            if (m_xls) {
                int externSheet = sheetIndex;
                int found = book.GetSheetIndexFromEXTERNSHEETREC(externSheet);
                if (found >= 0)
                    sheetIndex = found;
            }
        } else
            sheetIndex = _sheetIndex;

        HSSFSheet sheet = null;

        // If opening the sheet throws, the static values are loaded and the method then stops,
        // since sheet stays null.
        try {
            sheet = book.getSheetAt(sheetIndex);
        } catch (Exception e) {
            e.printStackTrace();
            initStaticValues(serie);
        }
        if (sheet == null)
            return;

        int topCell = serie.getValueTopCell();
        int leftCell = serie.getValueLeftCell();
        int rightCell = serie.getValueRightCell();
        int bottomCell = serie.getValueBottomCell();

        int h = rangeSize(topCell, bottomCell);
        int w = rangeSize(leftCell, rightCell);
        int nRes = cellCount(w, h);
        if (nRes < 0)
            return;
        // The values array is created only after the range checks pass, so an invalid range leaves
        // it as it was.
        createValuesArray(nRes);

        m_color = serie.getColor();
        setName(serie.getName());

        int ind = 0;
        if (h <= 1) // single row: walk column by column
        {
            ind = 0;
            for (int j = leftCell; j <= rightCell; j++) {
                for (int i = topCell; i <= bottomCell; i++) {
                    HSSFRow row = sheet.getRow(i);
                    if (row == null)
                        continue;

                    HSSFCell xCell = row.getCell(j);
                    if (xCell == null)
                        continue;

                    int type = xCell.getCellType();
                    // Blank cells keep their initial slot, and a cell whose numeric read throws
                    // stores 0.0 instead.
                    if (type == HSSFCell.CELL_TYPE_BLANK)
                        continue;

                    double value = 0;

                    try {
                        value = xCell.getNumericCellValue();
                        setValue(ind + (i - topCell), value);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        setValue(ind + (i - topCell), 0.0);
                    }
                }
                ind += h;
            }
            // The X range starts at the first column and spans nRes slots; for example, columns 2
            // to 5 give minX 2 and maxX 6.
            m_minX = leftCell;
            m_maxX = m_minX + nRes;
        } else // several rows: walk row by row
        {

            ind = 0;
            for (int j = topCell; j <= bottomCell; j++) {
                for (int i = leftCell; i <= rightCell; i++) {
                    HSSFRow row = sheet.getRow(j);
                    if (row == null)
                        continue;

                    HSSFCell xCell = row.getCell(i);
                    if (xCell == null)
                        continue;
                    int type = xCell.getCellType();
                    if (type == HSSFCell.CELL_TYPE_BLANK)
                        continue;

                    double value = 0;

                    try {
                        value = xCell.getNumericCellValue();
                        setValue(ind + (i - leftCell), value);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        setValue(ind + (i - leftCell), 0.0);
                    }
                }
                ind += w;
            }
            // For a multi-row range the X range starts at the first row instead and spans all w *
            // h cells.
            m_minX = topCell;
            m_maxX = m_minX + nRes;
        }

    }

    /**
     * Inclusive count in long arithmetic, so 3 to 7 gives 5; a reversed range, or one too long for
     * an int, gives -1.
     */
    private static int rangeSize(int first, int last) {
        long size = (long) last - first + 1;
        if (size <= 0 || size > Integer.MAX_VALUE)
            return -1;
        return (int) size;
    }

    /**
     * Returns -1 when either side is not positive or the product exceeds Integer.MAX_VALUE; for
     * example, 70000 by 70000 gives -1, while 4 by 3 gives 12.
     */
    private static int cellCount(int w, int h) {
        if (w <= 0 || h <= 0)
            return -1;
        long n = (long) w * h;
        if (n > Integer.MAX_VALUE)
            return -1;
        return (int) n;
    }

    public void setFormatter(HSSFDataFormatter formatter) {
        m_dataFormatter = formatter;
    }

    public void setXls(boolean xls) {
        m_xls = xls;
    }
}
