/*
 * Builds a table's row and cell tree from a character-position range of a WordDoc and resolves its
 * layout data. populate walks the range row by row, with each row splitting itself into cells, and
 * records each cell's row and cell index. It then settles the column grid: it keeps the table's
 * declared grid when its column count matches the widest row, and otherwise derives one from cell
 * widths; either path gives every cell a grid index and links vertical merges. A second pass
 * pushes paddings, shading and borders down from table to row to cell, after the table style has
 * filled in nil table borders. rows(), rawGrid() and findCellByCP only return content after
 * populate has run.
 */
package com.lanrobex.office.word.content;

import android.graphics.Rect;

import com.lanrobex.office.wio.docmodel.properties.CellProperties;
import com.lanrobex.office.wio.docmodel.properties.TableProperties;
import com.lanrobex.office.wio.docmodel.properties.TableRowProperties;
import com.lanrobex.office.wio.docmodel.style.TableStyle;
import com.lanrobex.office.wio.docmodel.style.TableStyle.TableFormat;
import com.lanrobex.office.word.content.TableCell.Border;
import com.lanrobex.office.word.rendering.table.RenderTable;
import com.lanrobex.office.word.util.AUtils;
import com.lanrobex.office.word.util.MUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Table extends TableObject {

	/**
	 * Rows in character-position order, filled only by populate through addRow; rows() hands out a
	 * read-only view.
	 */
	private final List<TableRow> mRows = new ArrayList<TableRow>();
	private final RenderTable mRenderTable;
	/**
	 * Column widths, one entry per grid column; stays null when the declared grid is rejected or
	 * absent and no cell reports a positive width.
	 */
	private List<Integer> mRawGrid = null;

	Table(int start, int end, int nestingLevel) {
		super(start, end, nestingLevel);
		mRenderTable = new RenderTable(this);
	}

	void populate(WordDoc wordDoc) {
		int startCP = start();
		int endCP = end();
		int nestingLevel = nestingLevel();

		// After the row loop this holds the largest sum of gridSpan over all rows, e.g. rows with
		// spans 1+2 and 1+1+1 both give 3.
		int gridIndex = 0;

		int rowIndex = 0;
		// Set when any cell reports a positive raw width, which is what allows a grid to be
		// derived when the table declares none.
		boolean colWidthUseful = false;
		for (int cp = startCP; cp < endCP;) {
			// The document gives each row's length, and cp advances by it, so rows lie back to
			// back across [start, end).
			int length = wordDoc.tableRowLength(cp, nestingLevel);
			TableRow row = new TableRow(this, cp, cp + length, nestingLevel);

			row.populate(wordDoc);
			addRow(row);

			int cellIndex = 0;
			int newGridIndex = 0;
			for (TableCell cell : row.cells()) {
				int gridSpan = cell.gridSpan();
				newGridIndex += gridSpan;
				int cellColWidth = cell.rawGridWidth();
				if (cellColWidth > 0) {
					colWidthUseful = true;
				}
				cell.setRowIndex(rowIndex);
				cell.setCellIndex(cellIndex);
				cellIndex++;
			}
			gridIndex = Math.max(newGridIndex, gridIndex);

			rowIndex++;
			cp += length;
		}

		TableProperties tableProps = wordDoc.tableProps(startCP, nestingLevel);
		// The declared grid is checked against the grid width computed above before any cell is
		// given a grid index.
		if (tableProps.hasGrid()) {
			mRawGrid = tableProps.rawGrid();
			// sanitize. If size isn't right, scrap it.
			if (mRawGrid.size() == gridIndex) {
				// since each cell occupies several columns, we need every row
				// add up to prevent missing.
				for (TableRow row : mRows) {
					// A cell's grid index is the sum of the spans before it in its row, e.g. spans
					// 2,1 put the cells at columns 0 and 2.
					int colIndex = 0;
					for (TableCell cell : row.cells()) {
						cell.setGridIndex(colIndex);
						colIndex += cell.gridSpan();
					}
				}
				// Merges are linked only after every cell has a grid index, because matching calls
				// gridIndex(), which throws if it was never set.
				normalizeVerticalMerges();
			} else {
				mRawGrid = null;
			}
		} else if (colWidthUseful) {
			// No usable declared grid but at least one cell width: the grid, grid indices, spans
			// and merge links all come from cell widths instead.
			mRawGrid = buildRawGridFromCellRawGridWidth();
		}

		Rect defaultPaddings = new Rect();
		// -1 is the absence marker passed to getCellPaddings and replaceIfAbsent, and the Rect
		// literal is the fallback supplied for it.
		tableProps.getCellPaddings(defaultPaddings, -1);
		// TODO: should use costants
		MUtils.replaceIfAbsent(defaultPaddings, -1, new Rect(108, 0, 108, 0));

		Rect paddings = new Rect();
		int shadePattern = tableProps.shadePattern(-1);
		int shadeForeColor = tableProps.shadeForeColor();
		int shadeBackColor = tableProps.shadeBackColor();
		TableCell.Border[] tblBorders = tableProps.getBorders();
		// Table borders are completed from the table style before any row or cell reads them, so
		// rows and cells inherit the style's borders as well.
		updateTblBorders(tableProps, wordDoc, tblBorders, defaultPaddings);

		final int rowCount = mRows.size();
		rowIndex = 0;
		for (TableRow row : mRows) {
			List<TableCell> cells = row.cells();
			TableRowProperties rp = wordDoc.rowProps(row.start(),
					row.nestingLevel());
			final Border[] rowBorders = rp.getBorders();

			// Nil slots in the row's borders take the table's; the merged array is then written
			// back into the row properties.
			updateRowBorders(rowBorders, tblBorders);

			rp.updateBorders(rowBorders);

			int cellIndex = 0;
			final int cellCount = cells.size();
			for (TableCell cell : cells) {
				CellProperties cp = wordDoc.cellProps(cell.start(),
						cell.nestingLevel());

				cp.getPaddings(paddings, -1);
				// Same fallback per cell: sides absent in the cell's own paddings take
				// defaultPaddings, and a copy is kept on the cell before the result is written
				// back to the properties.
				MUtils.replaceIfAbsent(paddings, -1, defaultPaddings);
				cell.setRawPaddings(paddings);
				cp.updatePaddings(paddings);

				int cellShadePattern = cp.shadePattern(-1);
				// Table shading is used only when the cell has no pattern of its own (-1) and the
				// table has one; in every other case the cell's own values are kept, even a -1.
				if (cellShadePattern == -1 && shadePattern != -1) {
					cell.setShadePattern(shadePattern);
					cell.setShadeForeColor(shadeForeColor);
					cell.setShadeBackColor(shadeBackColor);
				} else {
					cell.setShadePattern(cellShadePattern);
					cell.setShadeForeColor(cp.shadeForeColor());
					cell.setShadeBackColor(cp.shadeBackColor());
				}

				Border[] cellBorders = cell.borders();

				// Row borders are passed with all four flags set. Table borders are passed with
				// flags that are true only for a cell in the first column, first row, last column
				// or last row respectively.
				MUtils.applyParentBordersToCells(true, true, true, true,
						rowBorders, cellBorders);
				MUtils.applyParentBordersToCells(cellIndex == 0, rowIndex == 0,
						cellIndex == cellCount - 1, rowIndex == rowCount - 1,
						tblBorders, cellBorders);

				cp.updateBorders(cellBorders);
				cellIndex++;
			}
			rowIndex++;
		}
	}

	/**
	 * Each of the six slots falls back to the table's border when the row's is nil; rowBorders is
	 * changed in place.
	 */
	private void updateRowBorders(Border[] rowBorders, Border[] tblBorders) {
		if (rowBorders[0].isNilBorder())
			rowBorders[0] = tblBorders[0];
		if (rowBorders[1].isNilBorder())
			rowBorders[1] = tblBorders[1];
		if (rowBorders[2].isNilBorder())
			rowBorders[2] = tblBorders[2];
		if (rowBorders[3].isNilBorder())
			rowBorders[3] = tblBorders[3];
		if (rowBorders[4].isNilBorder())
			rowBorders[4] = tblBorders[4];
		if (rowBorders[5].isNilBorder())
			rowBorders[5] = tblBorders[5];
	}

	/**
	 * Fills nil slots of tblBorders in place from the style's whole-table format, trying its
	 * table, then row, then cell borders; because each step fills only slots still nil, the
	 * earlier source wins. Absent padding sides are also filled from the style's table properties.
	 * Returns without change when there is no style id or the lookup gives null.
	 */
	private void updateTblBorders(TableProperties tableProps, WordDoc wordDoc,
			Border[] tblBorders, Rect paddings) {
		// property 0 holds the table style id
		int style = tableProps.getIntProperty(0, -1);
		if (style == -1)
			return;
		TableStyle ts = (TableStyle) wordDoc.wordDocument().getStyles().getStyle(style);
		if (ts == null)
			return;
		TableFormat tf = ts.getWholeTableFormat();
		Rect temp = new Rect();
		if (tf.getTableProps() != null) {
			Border[] borders = ((TableProperties) tf.getTableProps())
					.getBorders();
			if (tblBorders[0].isNilBorder())
				tblBorders[0] = borders[0];
			if (tblBorders[1].isNilBorder())
				tblBorders[1] = borders[1];
			if (tblBorders[2].isNilBorder())
				tblBorders[2] = borders[2];
			if (tblBorders[3].isNilBorder())
				tblBorders[3] = borders[3];
			if (tblBorders[4].isNilBorder())
				tblBorders[4] = borders[4];
			if (tblBorders[5].isNilBorder())
				tblBorders[5] = borders[5];

			((TableProperties) tf.getTableProps()).getCellPaddings(temp, -1);
			MUtils.replaceIfAbsent(paddings, -1, temp);
		}
		if (tf.getRowProps() != null) {
			Border[] rowBorders = ((TableRowProperties) tf.getRowProps())
					.getBorders();

			if (tblBorders[0].isNilBorder())
				tblBorders[0] = rowBorders[0];
			if (tblBorders[1].isNilBorder())
				tblBorders[1] = rowBorders[1];
			if (tblBorders[2].isNilBorder())
				tblBorders[2] = rowBorders[2];
			if (tblBorders[3].isNilBorder())
				tblBorders[3] = rowBorders[3];
			if (tblBorders[4].isNilBorder())
				tblBorders[4] = rowBorders[4];
			if (tblBorders[5].isNilBorder())
				tblBorders[5] = rowBorders[5];
		}
		if (tf.getCellProps() != null) {
			Border[] cellBorders = ((CellProperties) tf.getCellProps())
					.getBorders();

			if (tblBorders[0].isNilBorder())
				tblBorders[0] = cellBorders[0];
			if (tblBorders[1].isNilBorder())
				tblBorders[1] = cellBorders[1];
			if (tblBorders[2].isNilBorder())
				tblBorders[2] = cellBorders[2];
			if (tblBorders[3].isNilBorder())
				tblBorders[3] = cellBorders[3];
			if (tblBorders[4].isNilBorder())
				tblBorders[4] = cellBorders[4];
			if (tblBorders[5].isNilBorder())
				tblBorders[5] = cellBorders[5];
		}
	}

	/**
	 * Linear scan: finds the first row whose range holds cp, then the first cell in it that does;
	 * returns null when no cell covers cp, including a cp inside a row but outside all of its
	 * cells.
	 */
	public TableCell findCellByCP(int cp) {
		for (TableRow row : mRows) {
			if (row.contains(cp)) {
				for (TableCell cell : row.cells()) {
					if (cell.contains(cp))
						return cell;
				}
			}
		}
		return null;
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder(String.format(
				"Table[cp:[%d,%d), lv:%d]\n{\n", start(), end(),
				nestingLevel()));
		for (TableRow row : mRows)
			result.append(row).append("\n");
		result.append("}");
		return result.toString();
	}

	/**
	 * Does this table has non-empty grid?
	 * 
	 * @return true if it has grid, otherwise false.
	 */
	public boolean hasGrid() {
		return mRawGrid != null;
	}

	/**
	 * Returns the raw grid. May be null.
	 */
	public List<Integer> rawGrid() {
		return mRawGrid;
	}

	public List<TableRow> rows() {
		return Collections.unmodifiableList(mRows);
	}

	public RenderTable renderer() {
		return mRenderTable;
	}

	public void normalizeVerticalMerges() {
		/*
		 * The normalization works as follows. Scan from top to bottom, and
		 * build a vertical merge chain for cells. Whenever a vMerge first cell
		 * is found, we add it to the "in progress chain". all cells afterwards
		 * are checked against currently in progress chain. if both grid index
		 * and grid span matches, it's added to the chain. if no matches can be
		 * found, the vMerge property is invalidated.
		 *
		 * At the end of iteration, mark the last occurrence of mVMergeLast.
		 */

		List<TableCell> vertMergeHeads = new ArrayList<TableCell>();

		for (TableRow row : mRows) {
			for (TableCell cell : row.cells()) {
				if (!cell.verticalMerge())
					continue;
				// A continuation can only join a head met earlier in the top-to-bottom scan; one
				// seen before any matching head is disabled.
				if (cell.verticalMergeFirst()) {
					vertMergeHeads.add(cell);
				} else {
					// search for merge group that contains this cell.
					// iterate in reversed order, so we match the
					// "most recent global merge chain"
					boolean foundMergeHead = false;
					for (int i = vertMergeHeads.size() - 1; i >= 0; --i) {
						TableCell head = vertMergeHeads.get(i);
						// Matching needs both the same start column and the same span, so a
						// continuation that is wider or narrower than its head's column does not
						// join it.
						if (cellInSameGrid(head, cell)) {
							foundMergeHead = true;
							head.appendVerticalMergeContinueCell(cell);
							break;
						}
					}

					if (!foundMergeHead) {
						// no head can be found.
						cell.disableVerticalMerge();
					}
				}
			}
		}

		// A head whose chain still holds only itself found no continuation and loses its merge
		// flags; otherwise the last cell appended, the lowest one, is marked last.
		for (TableCell head : vertMergeHeads) {
			List<TableCell> verticalMergeChain = head.verticalMergeChain();
			if (verticalMergeChain.size() == 1) {
				// boring case where no additional merges added.
				head.disableVerticalMerge();
			} else {
				TableCell last = AUtils.last(verticalMergeChain);
				last.markVerticalMergeLast();
			}
		}
	}

	/**
	 * Derives column widths from the cumulative cell widths of every row. Example: row A has
	 * widths 100,200 and row B has 300, giving boundaries 0,100,300 and a grid of [100,200]. Cell
	 * B then gets span 2, because 100 alone is short of 300 and 100+200 reaches it.
	 */
	private List<Integer> buildRawGridFromCellRawGridWidth() {
		List<Integer> gripBoundaries = new ArrayList<Integer>();

		gripBoundaries.add(0);

		for (TableRow row : mRows) {
			int accmGrid = 0;
			for (TableCell cell : row.cells()) {
				int rawColWidth = cell.rawGridWidth();
				accmGrid += rawColWidth;
				// A boundary already present is not added again, including the initial 0 repeated
				// by a zero-width cell, so no zero-width column appears.
				if (!gripBoundaries.contains(accmGrid)) {
					gripBoundaries.add(accmGrid);
				}
			}
		}
		Collections.sort(gripBoundaries);
		List<Integer> rawGrid = new ArrayList<Integer>();

		// Differences between consecutive sorted boundaries become the column widths.
		for (int i = 0; i < gripBoundaries.size() - 1; ++i) {
			int gridSize = gripBoundaries.get(i + 1) - gripBoundaries.get(i);
			rawGrid.add(gridSize);
		}

		for (TableRow row : mRows) {
			int accmGridIndex = 0;
			for (TableCell cell : row.cells()) {

				int colIndex = accmGridIndex;
				cell.setGridIndex(colIndex);

				int gridSpan = 1;
				int rawColWidth = cell.rawGridWidth();

				// The span grows one column at a time until the covered width reaches the cell's
				// width; a cell starting at or past the last column keeps span 1.
				if (colIndex < rawGrid.size()) {
					if (rawColWidth > rawGrid.get(colIndex)) {
						int totalWidth = rawGrid.get(colIndex);
						for (int i = colIndex + 1; i < rawGrid.size(); ++i) {
							gridSpan++;
							totalWidth += rawGrid.get(i);
							if (totalWidth >= rawColWidth)
								break;
						}
					}
				}
				cell.setGridSpan(gridSpan);
				accmGridIndex += gridSpan;
			}
		}

		normalizeVerticalMerges();

		return rawGrid;
	}

	/**
	 * Two cells match when they start at the same grid column and span the same number of columns.
	 */
	private static boolean cellInSameGrid(TableCell head, TableCell other) {
		return head.gridIndex() == other.gridIndex()
				&& head.gridSpan() == other.gridSpan();
	}

	private void addRow(TableRow row) {
		mRows.add(row);
	}

}
