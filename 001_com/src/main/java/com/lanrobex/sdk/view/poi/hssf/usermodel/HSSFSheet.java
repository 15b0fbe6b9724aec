package com.lanrobex.sdk.view.poi.hssf.usermodel;

import com.lanrobex.sdk.view.excel.chart.HSSFChart2;
import com.lanrobex.sdk.view.poi.hssf.util.PaneInformation;
import com.lanrobex.sdk.view.poi.ss.usermodel.Row;
import com.lanrobex.sdk.view.poi.ss.util.CellRangeAddress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * One sheet: its rows by index, column widths (in 1/256 of a character), default sizes, merged
 * regions, frozen panes, drawing (pictures and chart shapes) and charts.
 */
public class HSSFSheet {

	/** A merged region larger than this gets no blank cells made for its inside. */
	private static final int MAX_MERGE_FILL = 4096;

	private final HSSFWorkbook workbook;
	private final TreeMap<Integer, HSSFRow> rows = new TreeMap<Integer, HSSFRow>();
	private final Map<Integer, Integer> columnWidths = new HashMap<Integer, Integer>();
	private final Set<Integer> hiddenColumns = new HashSet<Integer>();
	private final List<CellRangeAddress> mergedRegions = new ArrayList<CellRangeAddress>();
	private final ArrayList<HSSFChart2> charts = new ArrayList<HSSFChart2>();

	private String id;
	/** In characters. */
	private int defaultColumnWidth = 8;
	/** In twips. */
	private short defaultRowHeight = 0xFF;
	private PaneInformation paneInformation;
	private HSSFPatriarch patriarch;
	private boolean chartSheet;
	private boolean gridVisible = true;
	private boolean gridsPrinted;
	private int lastColumnNum;

	HSSFSheet(HSSFWorkbook workbook) {
		this.workbook = workbook;
	}

	public HSSFWorkbook getWorkbook() {
		return workbook;
	}

	/** The id the xlsx workbook gives the sheet (its relationship id). */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/** A new empty row at the index (it replaces a row there). */
	public HSSFRow createRow(int rowNum) {
		HSSFRow row = new HSSFRow(this, rowNum);
		rows.put(rowNum, row);
		return row;
	}

	public HSSFRow getRow(int rowNum) {
		return rows.get(rowNum);
	}

	/** The rows that exist, in order. */
	public Iterator<Row> iterator() {
		// This is a copy: rows made or replaced after the call don't show, and making rows while
		// iterating doesn't disturb the iteration.
		return new ArrayList<Row>(rows.values()).iterator();
	}

	public int getFirstRowNum() {
		// An empty sheet gives 0, as does a sheet whose only row is row 0.
		return rows.isEmpty() ? 0 : rows.firstKey();
	}

	public int getLastRowNum() {
		return rows.isEmpty() ? 0 : rows.lastKey();
	}

	/** The last column that holds a cell (as of the last fixSheetSize), 0 for an empty sheet. */
	public int getLastColumnNum() {
		return lastColumnNum;
	}

	/** Takes the sheet's extent from the cells it holds now (after loading or changes). */
	public void fixSheetSize() {
		int last = 0;
		for (HSSFRow row : rows.values()) {
			// getLastCellNum is one past the last cell, hence the -1. Starting at 0 keeps the
			// result at 0 when no row holds a cell.
			last = Math.max(last, row.getLastCellNum() - 1);
		}
		lastColumnNum = last;
	}

	/** In 1/256 of a character; a column without its own width has the default. */
	public int getColumnWidth(int column) {
		Integer w = columnWidths.get(column);
		// The default of 8 characters gives 8 * 256 = 2048.
		return w != null ? w : defaultColumnWidth * 256;
	}

	/** As getColumnWidth; a hidden column is 0 wide when checkHidden is set. */
	public int getColumnWidth(int column, boolean checkHidden) {
		if (checkHidden && isColumnHidden(column)) {
			return 0;
		}
		return getColumnWidth(column);
	}

	public void setColumnWidth(int column, int width) {
		columnWidths.put(column, width);
	}

	public void setColumnHidden(int column, boolean hidden) {
		if (hidden) {
			hiddenColumns.add(column);
		} else {
			hiddenColumns.remove(column);
		}
	}

	public boolean isColumnHidden(int column) {
		return hiddenColumns.contains(column);
	}

	public boolean isRowHidden(int rowNum) {
		HSSFRow row = rows.get(rowNum);
		return row != null && row.getZeroHeight();
	}

	/** In characters. */
	public void setDefaultColumnWidth(int width) {
		defaultColumnWidth = width;
	}

	/** In twips. */
	public short getDefaultRowHeight() {
		return defaultRowHeight;
	}

	public void setDefaultRowHeight(short height) {
		defaultRowHeight = height;
	}

	public void setDefaultRowHeightInPoints(float height) {
		// Points to twips: 12.75 pt gives 255, and fractions of a twip are cut off.
		defaultRowHeight = (short) (height * 20);
	}

	/** Adds a merged region; its cells learn of it when InitMerges runs. */
	public void addMergedRegionWithoutInit(CellRangeAddress region) {
		mergedRegions.add(region);
	}

	public int getNumMergedRegions() {
		return mergedRegions.size();
	}

	public CellRangeAddress getMergedRegion(int index) {
		return mergedRegions.get(index);
	}

	/**
	 * Tells each cell of the merged regions the region it lies in. The region's cells that don't
	 * exist are made blank (with the first cell's style), so any of them finds its region.
	 */
	public void InitMerges() {
		for (CellRangeAddress region : mergedRegions) {
			int first = region.getFirstRow();
			int last = region.getLastRow();
			// Example: A1:Z200 covers 26 * 200 = 5200 cells, more than MAX_MERGE_FILL. Only the
			// cells that already exist learn the region, and no row or cell is made.
			int area = (last - first + 1) * (region.getLastColumn() - region.getFirstColumn() + 1);
			HSSFRow firstRow = rows.get(first);
			// Taken once before the loop, so every cell made below gets the top-left cell's style.
			// When the top-left cell doesn't exist, made cells keep the style createCell gives
			// them.
			HSSFCell firstCell = firstRow == null ? null : firstRow.getCell(region.getFirstColumn());
			for (int r = first; r <= last; r++) {
				HSSFRow row = rows.get(r);
				if (row == null) {
					if (area > MAX_MERGE_FILL) {
						continue;
					}
					row = createRow(r);
				}
				for (int c = region.getFirstColumn(); c <= region.getLastColumn(); c++) {
					HSSFCell cell = row.getCell(c);
					if (cell == null) {
						if (area > MAX_MERGE_FILL) {
							continue;
						}
						cell = row.createCell(c);
						if (firstCell != null) {
							cell.setCellStyle(firstCell.getCellStyle());
						}
					}
					// A cell that lies in two regions ends up with the one later in mergedRegions.
					cell.setMerge(region);
				}
			}
		}
	}

	/** Freezes the first colSplit columns and rowSplit rows; the panes beyond start at leftmostColumn and topRow. */
	public void createFreezePane(int colSplit, int rowSplit, int leftmostColumn, int topRow) {
		// PaneInformation takes the top row before the leftmost column, the reverse of this
		// method's order.
		paneInformation = new PaneInformation((short) colSplit, (short) rowSplit, (short) topRow,
				(short) leftmostColumn, true);
	}

	void setPaneInformation(PaneInformation pane) {
		paneInformation = pane;
	}

	public PaneInformation getPaneInformation() {
		return paneInformation;
	}

	/** The sheet's drawing, made on the first call. */
	public HSSFPatriarch createDrawingPatriarch() {
		if (patriarch == null) {
			patriarch = new HSSFPatriarch(this);
		}
		return patriarch;
	}

	/** The sheet's drawing, or null when it has none. */
	public HSSFPatriarch getDrawingPatriarch() {
		return patriarch;
	}

	public void addChart(HSSFChart2 chart) {
		charts.add(chart);
	}

	public ArrayList<HSSFChart2> getCharts() {
		return charts;
	}

	public HSSFChart2 getChart(int index) {
		return charts.get(index);
	}

	public int getChartsCount() {
		return charts.size();
	}

	/** A chart sheet: the sheet is one chart. */
	public boolean isChartSheet() {
		return chartSheet;
	}

	public void setChartSheet(boolean chartSheet) {
		this.chartSheet = chartSheet;
	}

	public boolean isGridVisible() {
		return gridVisible;
	}

	public void setGridVisible(boolean visible) {
		gridVisible = visible;
	}

	public boolean isGridsPrinted() {
		return gridsPrinted;
	}

	public void setGridsPrinted(boolean printed) {
		gridsPrinted = printed;
	}
}
