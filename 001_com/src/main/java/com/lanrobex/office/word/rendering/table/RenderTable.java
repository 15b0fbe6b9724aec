package com.lanrobex.office.word.rendering.table;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.lanrobex.office.wio.util.UnitUtils;
import com.lanrobex.office.word.content.CPRange;
import com.lanrobex.office.word.content.Table;
import com.lanrobex.office.word.content.TableCell;
import com.lanrobex.office.word.content.TableRow;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.Line;
import com.lanrobex.office.word.rendering.RenderBlock;
import com.lanrobex.office.word.rendering.TextPaint;
import com.lanrobex.office.word.rendering.VerticalObject;
import com.lanrobex.office.word.rendering.WordLayout;
import com.lanrobex.office.word.rendering.paragraph.RenderSpan;
import com.lanrobex.office.word.util.AUtils;
import com.lanrobex.office.word.view.WordImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RenderTable extends RenderBlock {
	private static final boolean DEBUG_LAYOUT = false;

	private Table mTable;
	private List<Integer> mPixelGrid;
	private boolean mWidthSet = false;
	// cache for this table's table lines. A table line is actually special,
	// each table must have and only have one line.
	private final List<TableLine> mTableLines = new ArrayList<TableLine>();
	// cache table content height.
	private int mContentHeight;

	public RenderTable(Table t) {
		super();
		mTable = t;
	}

	@Override
	public void saveMemory() {
		for (TableRow row : this.mTable.rows()) {
			for (TableCell cell : row.cells()) {
				RenderTableCell renderCell = cell.renderer();
				WordLayout wordLayout = renderCell.wordLayout();
				if (wordLayout != null)
					wordLayout.saveMemory();
			}
		}
	}

	@Override
	public void lazyLayoutForMemorySaving(WordDoc wordDoc,
			WordImageLoader imgLoader) {
	}

	public void reset() {
		// clear lines.
		mTableLines.clear();
	}

	@Override
	public int start() {
		return this.mTable.start();
	}

	@Override
	public int end() {
		return this.mTable.end();
	}

	@Override
	public void offset(int amount) {
		this.mTable.offset(amount);

		for (TableRow row : this.mTable.rows()) {
			RenderTableRow renderRow = row.renderer();
			renderRow.offset(amount);
		}
	}

	public Table table() {
		return this.mTable;
	}

	@Override
	public int getCPForLocation(int x, int y, WordDoc wordDoc,
			WordImageLoader imgLoader) {
		// The y coordinate is taken to be relative to this table's top, and only the table line's
		// own top is subtracted before delegating.
		int tlIndex = VerticalObject.Finder.getObjectForVertical(y,
				this.mTableLines);
		// find the right table line.
		TableLine tl = this.mTableLines.get(tlIndex);
		// now y will relative to the table line.
		int cp = tl.getCPForLocation(x, y - tl.top(), wordDoc, imgLoader);
		return cp;
	}

	@Override
	public void getCursorLine(int cp, Rect line, WordDoc wordDoc,
			WordImageLoader imgLoader) {
		// table lines contains cp?
		for (TableLine tl : mTableLines) {
			if (tl.contains(cp)) {
				// return result relative to the table line.
				tl.getCursorLine(cp, line, wordDoc, imgLoader);
				// after this, shall have top of the line.
				line.offset(0, tl.top());
			}
		}
	}

	@Override
	public void addSelectionRect(CPRange sel, List<Rect> rects,
			WordDoc wordDoc, WordImageLoader imgLoader) {
		for (TableLine tl : mTableLines) {
			if (tl.intersects(sel)) {
				List<Rect> subRects = new ArrayList<Rect>();
				tl.addSelectionRect(sel, subRects, wordDoc, imgLoader);
				for (Rect r : subRects) {
					// Table line rects are relative to the line, so both the line's top and this
					// table's top are added to get block-relative rects.
					r.offset(0, top() + tl.top());
				}
				rects.addAll(subRects);
			}
		}
	}

	@Override
	public void setWidth(int width) {
		super.setWidth(width);
		// width is set.
		mWidthSet = true;
	}

	public void addLine(TableLine line) {
		// A second line is rejected because finish, spacingAfter and setSpacingAfter all assume
		// exactly one table line.
		if (this.mTableLines.size() > 0) {
			// for current version. each table must have only one line.
			throw new IllegalArgumentException(
					"must be only one line for each table in current version");
		}
		this.mTableLines.add(line);
	}

	/**
	 * Requires addLine to have been called first; the single line is laid out and the table height
	 * becomes that line's bottom.
	 */
	public void finish() {
		TableLine onlyLine = AUtils.first(mTableLines);
		// now adjust line bounds.
		onlyLine.layout(mTable);
		setHeight(onlyLine.top() + onlyLine.height());
	}

	@Override
	public List<Line> lines() {
		List<Line> result = new ArrayList<Line>();
		result.addAll(mTableLines);
		return Collections.unmodifiableList(result);
	}

	@Override
	public void draw(Canvas canvas, TextPaint paint, WordDoc wordDoc,
			WordImageLoader imgLoader) {
		for (TableLine tableLine : mTableLines) {
			canvas.save();
			tableLine.draw(canvas, paint, wordDoc, imgLoader);
			canvas.restore();
		}
	}

	@Override
	public void layout(WordDoc wordDoc, WordImageLoader imgLoader) {
		// A raw grid takes priority over a set width; without either there is nothing to size
		// columns from.
		if (mTable.hasGrid() || mWidthSet) {
			// without a raw grid, the width set on this render table is
			// used to build the grid.
			if (mTable.hasGrid())
				buildPixelGridFromRawGrid();
			else
				buildPixelGridForTableWidth();
		} else {
			throw new IllegalStateException(
					"Width must be set via setWidth(float width) before layout().");
		}

		int width = 0;

		// cumulate content height.
		mContentHeight = 0;

		Table table = mTable;
		// Rows are stacked top to bottom: each row's top is the sum of the heights of the rows
		// before it.
		for (TableRow row : table.rows()) {
			RenderTableRow renderRow = row.renderer();

			// set the row top.
			renderRow.setTop(mContentHeight);
			// layout the row.
			renderRow.layout(wordDoc, imgLoader);
			width = Math.max(renderRow.width(), width);

			int actualRowHeight = renderRow.height();
			mContentHeight += actualRowHeight;
		}
		// The table width becomes the widest row, which can differ from the width used to build a
		// uniform grid.
		setWidth(width);
	}

	public int contentHeight() {
		return mContentHeight;
	}

	public int computeGridWidth(int gridIndex, int gridSpan) {
		if (mPixelGrid == null)
			throw new NullPointerException("grid not initialized");
		int size = mPixelGrid.size();
		int cellWidth = 0;
		// Grid slots past the end of the grid are skipped, so a span running off the grid yields a
		// narrower width rather than an exception.
		for (int i = 0; i < gridSpan; ++i) {
			if (gridIndex + i < size) {
				cellWidth += mPixelGrid.get(gridIndex + i);
			}
		}
		return cellWidth;
	}

	private void buildPixelGridFromRawGrid() {
		if (!mTable.hasGrid())
			throw new IllegalStateException("no table grid information");

		List<Integer> rawGrid = mTable.rawGrid();
		mPixelGrid = toPixelGrid(rawGrid);
	}

	private static List<Integer> toPixelGrid(List<Integer> rawGrid) {
		int size = rawGrid.size();
		List<Integer> pxGrid = new ArrayList<Integer>(size);
		for (int i = 0; i < size; ++i) {
			int twips = rawGrid.get(i);
			int px = UnitUtils.cellWidthToPixels(twips);
			pxGrid.add(px);
		}
		return pxGrid;
	}

	private void buildPixelGridForTableWidth() {
		int width = width();
		int gridCount = 0;
		// Grid indexes are assigned here only; a cell's index is the sum of the spans of the cells
		// before it in its row.
		for (TableRow row : mTable.rows()) {
			int gridIndex = 0;
			for (TableCell cell : row.cells()) {
				cell.setGridIndex(gridIndex);
				gridIndex += cell.gridSpan();
			}
			// grid count is equal to the max grid spans for all rows.
			gridCount = Math.max(gridIndex, gridCount);
		}

		// just create a uniform grid.
		int gridWidthEach = (int) (1.0f * width / gridCount);
		List<Integer> grid = AUtils.createAndFill(gridCount, gridWidthEach);
		// complete the difference between clientWidth - sumOfGrid
		int sumWidth = AUtils.sum(grid);
		// Truncation leftover goes to the first column, for example width 100 over 3 columns gives
		// 34, 33, 33.
		if (sumWidth != width) {
			int delta = width - sumWidth;
			// changes the first grid width to complete the correction.
			grid.set(0, gridWidthEach + delta);
		}

		mPixelGrid = grid;

		// normalize vertical merge.
		mTable.normalizeVerticalMerges();
	}

	@Override
	public int spacingAfter() {
		// Spacing is read from the first line and written to the last; with one line these are the
		// same.
		return AUtils.first(mTableLines).marginBottom();
	}

	@Override
	public void setSpacingAfter(int spacingAfter) {
		AUtils.last(mTableLines).setMarginBottom(spacingAfter);
	}

	@Override
	public RenderSpan getRenderSpanForCP(int cp, WordDoc wordDoc,
			WordImageLoader imgLoader) {
		RenderSpan span = null;
		// current cp contained in current table line?
		for (TableLine tl : this.mTableLines) {
			if (tl.contains(cp)) {
				// The search stops at the first containing line, and returns null when no line or
				// cell holds the cp.
				TableCell cell = this.mTable.findCellByCP(cp);
				if (cell != null) {
					RenderTableCell renderCell = cell.renderer();
					WordLayout layout = renderCell.wordLayout();
					span = layout.getRenderSpanForCp(cp, wordDoc, imgLoader);
				}
				break;
			}
		}
		return span;
	}
}
