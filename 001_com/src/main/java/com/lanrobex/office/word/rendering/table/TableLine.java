/*
 * Renders a whole table as a single page line, delegating to the row and cell renderers reachable
 * from the table it holds. layout stores that table and must run before any method that reads it.
 * Page-line coordinates become table coordinates by subtracting marginTop, then the row top and
 * the cell left. Cursor and selection rectangles are shifted back by the same amounts. Drawing
 * paints all row contents first and the borders in a second pass, so the borders end up on top.
 */
package com.lanrobex.office.word.rendering.table;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.lanrobex.office.word.content.CPRange;
import com.lanrobex.office.word.content.Table;
import com.lanrobex.office.word.content.TableCell;
import com.lanrobex.office.word.content.TableRow;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.Line;
import com.lanrobex.office.word.rendering.TextPaint;
import com.lanrobex.office.word.rendering.VerticalObject;
import com.lanrobex.office.word.util.AUtils;
import com.lanrobex.office.word.view.WordImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TableLine extends Line {

	private Table mTable;

	@Override
	public int start() {
		return mTable.start();
	}

	@Override
	public int end() {
		return mTable.end();
	}

	/**
	 * A table line cannot be moved by a character offset, so any call throws.
	 */
	@Override
	public void offset(int distance) {
		throw new UnsupportedOperationException();
	}

	// cursor rect of the cell holding cp, shifted into table line coordinates
	void getCursorLine(int cp, Rect lCursor, WordDoc wordDoc, WordImageLoader imgLoad) {
		TableCell cell = mTable.findCellByCP(cp);
		// The cell renderer fills lCursor in cell coordinates, and the three offsets add the cell
		// left, the row top and the top margin. If cp lies in no cell, lCursor is left as passed.
		if (cell != null) {
			RenderTableCell rcell = cell.renderer();
			rcell.getCursorLine(cp, lCursor, wordDoc, imgLoad);
			lCursor.offset(rcell.left(), 0);
			lCursor.offset(0, cell.row().renderer().top());
			lCursor.offset(0, marginTop());
		}

	}

	void addSelectionRect(CPRange cprange, List<Rect> result, WordDoc wordDoc, WordImageLoader imgLoad) {
		if (intersects(cprange)) {
			// rowRects is reused for each row. Each row's rects are shifted by marginTop plus the
			// row top, appended to result, then cleared so that no shift is applied twice. result
			// is only appended to.
			List<Rect> rowRects = new ArrayList<Rect>();
			for (TableRow row : mTable.rows()) {
				RenderTableRow rrow = row.renderer();
				rrow.addSelectionRect(cprange, rowRects, wordDoc, imgLoad);
				for (Rect r : rowRects) {
					r.offset(0, marginTop() + rrow.top());
				}
				if (!rowRects.isEmpty()) {
					result.addAll(rowRects);
					rowRects.clear();
				}
			}

		}
	}

	int getCPForLocation(int x, int y, WordDoc wordDoc, WordImageLoader imgLoad) {
		List<RenderTableRow> rows = new ArrayList<RenderTableRow>();
		for (TableRow row : mTable.rows()) {
			rows.add(row.renderer());
		}
		int ytab = y - marginTop();
		int indexRow = VerticalObject.Finder.getObjectForVertical(ytab, rows);
		TableRow hitRow = mTable.rows().get(indexRow);
		// The cell hit test sums widths from zero and stops at the first running edge at or past
		// x. With widths 100, 150 and 80 and x = 180, the sum reaches 250 at the second cell. Past
		// the total width, the last cell stays the hit.
		TableCell hitCell = hitRow.lastCell();
		{
			int w = 0;
			for (TableCell cell : hitRow.cells()) {
				RenderTableCell rcell = cell.renderer();
				w += rcell.width();
				if (w >= x) {
					hitCell = cell;
					break;
				}
			}
		}

		// A cell that continues a vertical merge is replaced by the first cell of its merge chain
		// and that cell's row.
		if (hitCell.verticalMergeContinue()) {
			List<TableCell> mcc = hitCell.verticalMergeChain();
			hitCell = AUtils.first(mcc);
			hitRow = hitCell.row();
		}

		// The point is made relative to the chosen cell's left edge and its row's top before the
		// cell maps it to a character position.
		int xt = x - hitCell.renderer().left();
		int yt = ytab - hitRow.renderer().top();
		return hitCell.renderer().getCPForLocation(xt, yt, wordDoc, imgLoad);
	}

	public void layout(Table table) {
		mTable = table;
	}

	@Override
	public boolean isTableLine() {
		return true;
	}

	public RenderTable renderTable() {
		return mTable.renderer();
	}

	@Override
	public int height() {
		return mTable.renderer().contentHeight() + marginTop() + marginBottom();
	}

	public void draw(final Canvas canvas, final TextPaint textPaint, WordDoc wordDoc, WordImageLoader imgLoad) {
		canvas.translate(0, marginTop());

		// This save/restore undoes the per-row translations, so the border pass starts again at
		// the table top.
		canvas.save();
		// draw contents of cell paragraphs
		for (TableRow row : mTable.rows()) {
			RenderTableRow rrow = row.renderer();
			canvas.save();
			rrow.draw(canvas, textPaint, wordDoc, imgLoad);
			canvas.restore();
			canvas.translate(0, rrow.height());
		}
		canvas.restore();

		// Borders are drawn with anti-aliasing off, and afterwards it is set to true regardless of
		// its earlier value.
		textPaint.setAntiAlias(false);
		// draw cell borders
		for (TableRow row : mTable.rows()) {
			RenderTableRow rrow = row.renderer();
			canvas.save();
			rrow.drawBorders(canvas, textPaint);
			canvas.restore();
			canvas.translate(0, rrow.height());
		}

		textPaint.setAntiAlias(true);
	}

}
