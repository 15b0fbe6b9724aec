/*
 * Turns one workbook chart record into a drawable chart. It picks a grid class from the chart type
 * and from its 3D, stacked and stacked-100 flags, copies titles and colors, then builds one
 * ExcelFunction per series, whose values and categories are read from the sheet cells the series
 * points at. Each function gets a drawer chosen by chart type, and the grid's ranges are computed
 * only after every function has been added. The public init stores the workbook and the chart's
 * own sheet index, which the format lookup, the series loaders and later changeChart calls all
 * share. The format index must be found before the grid is created, and the grid must exist before
 * formatters and drawers are taken from it.
 */
package com.lanrobex.sdk.view.excel.chart;

import android.graphics.Rect;

import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFCell;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFCellStyle;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFDataFormatter;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFRow;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFSheet;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFStyleGetter;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

public class ExcelChart extends Chart {
    /**
     * Sheet the chart sits on; a series whose sheet number is negative is read from this sheet.
     */
    protected int m_sheetIndex;
    /**
     * 0xFFFF means no value format was found; getValueFormatIndex returns it when none is found.
     */
    protected int m_formatIndex = 0xFFFF;
    /**
     * Set only by the public init; changeChart does nothing until it has been set.
     */
    protected HSSFWorkbook m_workbook = null;

    private void init(HSSFChart2 _chart) {
        // Must run before createGrid, which hands m_formatIndex to the non-pie grids through
        // setFormat.
        m_formatIndex = getValueFormatIndex(m_workbook, _chart, m_sheetIndex);
        // For type 3, createGrid may replace this title with the name of series 0.
        setTitle(_chart.getTitle());

        createGrid(_chart);

        m_backColor = _chart.getChartBackColor();

        m_textColor = _chart.getTextColor();
        m_titleColor = _chart.getTitleColor();

        m_titleFill = _chart.getTitleFillColor();

        int chtType = _chart.getType();

        // Only type 5, the type createDrawer pairs with the area drawers, marks the X grid as
        // pointed; every other type clears the flag.
        switch (chtType) {
            case 5:
                m_grid.setPointedXGrid(true);
                break;
            default:
                m_grid.setPointedXGrid(false);
                break;
        }

        int fCount = _chart.getSeriesCount();
        // Types 2, 4 and 6 initialise the auto colors with 1, and all other types with 0.
        switch (chtType) {
            case 2:
            case 4:
            case 6:
                m_grid.initAutocolors(1);
                break;
            default:
                m_grid.initAutocolors(0);
                break;

        }

        // Series slots that return null are skipped, but i still advances, so an auto color stays
        // tied to the series position rather than to the number of functions built.
        for (int i = 0; i < fCount; i++) {
            HSSFChart2Seies _serie = _chart.getSeria(i);
            if (_serie != null) {
                ExcelFunction newFunction = new ExcelFunction();
                // Must come before newFunction.init, which uses this flag to decide whether series
                // sheet numbers need translating.
                newFunction.setXls(_chart.isXls());
                // Taken from the grid built in createGrid; the cast inside getDataFormatter
                // depends on that grid matching the chart's type and 3D flag.
                HSSFDataFormatter formatter = getDataFormatter(_chart);
                newFunction.setFormatter(formatter);
                // Reads the series values and categories, and uses the formatter set just above
                // for numeric category labels.
                newFunction.init(m_workbook, _chart, _serie, m_sheetIndex);

                int newColor = getFuntionColor(m_workbook, _serie);

                int autocolor = 0;

                // When area auto color is on, the color from getFuntionColor is not used, and the
                // grid's auto color for position i is applied instead.
                if (!_serie.isAreaAutoColor()) {
                    newFunction.setColor(newColor);
                } else {
                    autocolor = m_grid.getAutoColor(i);
                    newFunction.setColor(autocolor);
                }

                FunctionDrawerBase aDrawer = createDrawer(chtType, _serie, _chart.is3D());

                newFunction.setDrawer(aDrawer);

                m_grid.addFunction(newFunction);
            }
        }

        // Runs once, after all functions are in the grid, so the ranges cover every series.
        m_grid.calcRanges();

        // For stacked type-5 charts, reverse drawing is switched off after calcRanges, and 3D ones
        // also switch on 3D area drawing.
        if (chtType == 5 && _chart.isStacked()) {
            m_grid.setReverseDraw(false);
            if (_chart.is3D())
                m_grid.setArea3DDraw(true);
        }
    }

    /**
     * Returns null when the series is null. Otherwise every type gets a drawer already bound to
     * m_grid, and unlisted types fall back to the flat or 3D bar drawer. Type 6 uses the bar
     * drawers, type 4 the V bar drawers, types 1 to 3 the pie drawers and type 5 the area drawers.
     * Type 0 gets a LineDrawer whose markers follow the series' marked flag, whatever the 3D flag
     * says.
     */
    protected FunctionDrawerBase createDrawer(int _type,
                                              HSSFChart2Seies serie, boolean _is3D) {
        FunctionDrawerBase aDrawer = null;

        if (serie != null) {
            switch (_type) {
                case 6: {
                    if (!_is3D)
                        aDrawer = new BarDrawer();
                    else
                        aDrawer = new BarDrawer3D();
                    break;
                }
                case 4: {
                    if (!_is3D)
                        aDrawer = new BarDrawerV();
                    else
                        aDrawer = new BarDrawer3DV();
                    break;
                }
                case 0:
                    aDrawer = new LineDrawer();
                    if (!serie.isMarked()) {
                        ((LineDrawer) aDrawer).setMark(false);
                    } else {
                        ((LineDrawer) aDrawer).setMark(true);
                    }
                    break;

                case 1:
                case 2:
                case 3:
                    if (!_is3D)
                        aDrawer = new PieDrawer();
                    else
                        aDrawer = new PieDrawer3D();
                    break;

                case 5:
                    if (!_is3D)
                        aDrawer = new AreaDrawer();
                    else
                        aDrawer = new AreaDrawer3D();
                    break;

            }

            if (aDrawer == null) {
                if (!_is3D)
                    aDrawer = new BarDrawer();
                else
                    aDrawer = new BarDrawer3D();

            }
            // Binds the drawer to the grid current at call time, so createGrid must already have
            // run.
            aDrawer.setGrid(m_grid);
        }

        return aDrawer;
    }

    /**
     * Chooses the grid class by type and by the 3D, stacked and stacked-100 flags, and sets the
     * axis titles. Type 3 gets a pie grid, type 4 the V grid family, and any other type, including
     * 1, 2, 5 and 6, the plain grid family.
     */
    protected void createGrid(HSSFChart2 _chart) {
        short chtType = _chart.getType();

        // The default branch sits between cases 3 and 4, but it is only taken for types other than
        // those two.
        switch (chtType) {
            case 3: {
                m_grid = new ExcelGridPie(m_workbook);

                ExcelGridPie aG = (ExcelGridPie) m_grid;

                // The pie grid takes the chart record's Y axis format directly rather than
                // m_formatIndex.
                aG.setFormat(_chart.getYAxisFormat());

                HSSFChart2Seies serie = _chart.getSeria(0);
                if (serie != null) {
                    String cap = serie.getName();
                    // A null or empty series name keeps the chart title set earlier in init.
                    if (cap != null && cap.length() > 0) {
                        setTitle(cap);
                    }
                }
                // Pie grids show no axis titles.
                setTitleX("");
                setTitleY("");
                break;
            }

            default: {
                boolean bD = _chart.is3D();

                if (!bD) {
                    boolean isStacked = _chart.isStacked();
                    if (!isStacked) {
                        m_grid = new ExcelGridBase(m_workbook);
                    } else {
                        boolean isStacked100 = _chart.isStacked100();
                        if (!isStacked100) {
                            m_grid = new ExcelGridAddBase(m_workbook);
                        } else {
                            m_grid = new ExcelGridAdd100Base(m_workbook);
                        }
                    }

                    // The stacked grid classes are used through ExcelGridBase here, so they must
                    // extend it, as ExcelGridAdd100Base does.
                    ExcelGridBase aG = (ExcelGridBase) m_grid;

                    aG.setFormat(m_formatIndex);
                } else {
                    if (!_chart.isStacked()) {
                        m_grid = new ExcelGridBase3D(m_workbook);
                    } else {
                        if (!_chart.isStacked100()) {
                            m_grid = new ExcelGridAddBase3D(m_workbook);
                        } else {
                            m_grid = new ExcelGridAdd100Base3D(m_workbook);
                        }
                    }

                    ExcelGridBase3D aG = (ExcelGridBase3D) m_grid;
                    aG.setFormat(m_formatIndex);
                }

                setTitleX(_chart.getTitleX());
                setTitleY(_chart.getTitleY());

                break;
            }
            case 4: {
                boolean bD = _chart.is3D();

                if (!bD) {
                    if (!_chart.isStacked()) {
                        m_grid = new ExcelGridBaseV(m_workbook);
                    } else {
                        if (!_chart.isStacked100()) {
                            m_grid = new ExcelGridAddBaseV(m_workbook);
                        } else {
                            m_grid = new ExcelGridAdd100BaseV(m_workbook);
                        }
                    }
                    ExcelGridBaseV aG = (ExcelGridBaseV) m_grid;

                    aG.setFormat(m_formatIndex);
                } else {
                    if (!_chart.isStacked()) {
                        m_grid = new ExcelGridBase3DV(m_workbook);
                    } else {
                        if (!_chart.isStacked100()) {
                            m_grid = new ExcelGridAddBase3DV(m_workbook);
                        } else {
                            m_grid = new ExcelGridAdd100Base3DV(m_workbook);
                        }
                    }

                    ExcelGridBase3DV aG = (ExcelGridBase3DV) m_grid;

                    aG.setFormat(m_formatIndex);
                }

                setTitleX(_chart.getTitleX());
                setTitleY(_chart.getTitleY());
                break;
            }
        }

        // Pie and type-4 grids get no bounds or colors here. The others take the chart bounds
        // minus the title space at the top and the legend space at the bottom. For example, a top
        // of 0 and a bottom of 300, with title space 24 and legend space 40, give a grid running
        // from 24 to 260.
        if (chtType != 3
                && chtType != 4) {
            Rect r = new Rect(m_bounds);

            float hs = 0;
            hs = getTitleSpace();
            r.top += hs;
            hs = getLegendSpace();
            r.bottom -= hs;

            m_grid.setBounds(r);

            m_grid.setColor(_chart.getGridBackColor());
            m_grid.setLinesColor(_chart.getLinesColor());
            m_grid.setTextColor(_chart.getTextColor());
        }

    }

    /**
     * Returns the current grid's formatter, cast by the same type and 3D split that createGrid
     * used; it relies on createGrid having run for a chart with the same type and 3D flag.
     */
    public HSSFDataFormatter getDataFormatter(HSSFChart2 _chart) {
        HSSFDataFormatter formatter = null;
        if (_chart.getType() != 3) {
            if (_chart.getType() != 4) {
                if (!_chart.is3D()) {
                    formatter = ((ExcelGridBase) m_grid).getDataFormatter();
                } else {
                    formatter = ((ExcelGridBase3D) m_grid).getDataFormatter();
                }
            } else {
                if (!_chart.is3D()) {
                    formatter = ((ExcelGridBaseV) m_grid).getDataFormatter();
                } else {
                    formatter = ((ExcelGridBase3DV) m_grid).getDataFormatter();
                }
            }
        } else {
            formatter = ((ExcelGridPie) m_grid).getDataFormatter();
        }
        return formatter;
    }

    /**
     * Returns the series' own color when area auto color is on, and its area color otherwise; init
     * applies the result only in the second case.
     */
    protected int getFuntionColor(HSSFWorkbook m_workbook2,
                                  HSSFChart2Seies _serie) {
        int newColor = 0;

        if (_serie.isAreaAutoColor()) {
            newColor = _serie.getColor();
        } else
            newColor = _serie.getAreaColor();
        return newColor;

    }

    /**
     * Looks up the first value cell of series 0 only when the Y axis format is 0xFFFF. Every path
     * returns 0xFFFF except when a non-blank cell with a style is found, which returns its format.
     */
    protected int getValueFormatIndex(HSSFWorkbook m_workbook2, HSSFChart2 _chart, int m_sheetIndex) {
        if (m_workbook2 != null && _chart != null
                && _chart.getYAxisFormat() == 0xFFFF) {
            HSSFChart2Seies serie = _chart.getSeria(0);
            if (serie == null) {
                return 0xFFFF;
            }

            // A negative sheet number means the series uses the chart's own sheet. For xls charts,
            // a non-negative number is an extern sheet reference that is translated to a sheet
            // index, falling back to the chart's sheet when that fails; otherwise the number is
            // used as the index directly.
            int sheetIndex = serie.getValueSheet();

            if (sheetIndex < 0) {
                sheetIndex = m_sheetIndex;
            } else {
                if (_chart.isXls()) {
                    int externSheet = serie.getValueSheet();
                    sheetIndex = m_workbook2
                            .GetSheetIndexFromEXTERNSHEETREC(externSheet);
                    if (sheetIndex < 0)
                        sheetIndex = m_sheetIndex;
                }
            }

            HSSFSheet sheet = m_workbook2.getSheetAt(sheetIndex);
            if (sheet == null)
                return 0xFFFF;

            // Only the top-left value cell is read; for example, a range starting at row 4, column
            // 2 takes the format of that one cell.
            int topCell = serie.getValueTopCell();
            int leftCell = serie.getValueLeftCell();

            HSSFRow row = sheet.getRow(topCell);
            if (row == null)
                return 0xFFFF;

            HSSFCell cell = row.getCell(leftCell);
            if (cell == null)
                return 0xFFFF;

            int type = cell.getCellType();

            HSSFCellStyle style = cell.getCellStyle();

            if (type != HSSFCell.CELL_TYPE_BLANK) {
                if (style != null) {
                    return HSSFStyleGetter.getDataFormat(style);
                }
            } else if (style != null)
                HSSFStyleGetter.getDataFormat(style);
        }
        return 0xFFFF;
    }

    /**
     * A null book or chart leaves every field as it was. The sheet index is stored before
     * init(_chart) because the format lookup and each series loader fall back to it.
     */
    public void init(HSSFWorkbook _book, HSSFChart2 _chart, int _sheetIndex) {
        if (_chart == null || _book == null)
            return;
        m_workbook = _book;
        m_sheetIndex = _sheetIndex;
        init(_chart);
    }

    /**
     * Rebuilds grid, titles, colors and functions from a new chart record, reusing the workbook
     * and sheet index from the last successful public init.
     */
    public void changeChart(HSSFChart2 _chart) {
        if (_chart == null || m_workbook == null)
            return;
        init(_chart);
    }

}
