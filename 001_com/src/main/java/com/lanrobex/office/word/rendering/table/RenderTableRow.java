package com.lanrobex.office.word.rendering.table;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lanrobex.office.wio.util.UnitUtils;
import com.lanrobex.office.word.content.CPRange;
import com.lanrobex.office.word.content.TableCell;
import com.lanrobex.office.word.content.TableRow;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.AbstractRenderObject;
import com.lanrobex.office.word.rendering.TextPaint;
import com.lanrobex.office.word.rendering.VerticalObject;
import com.lanrobex.office.word.util.AUtils;
import com.lanrobex.office.word.view.WordImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RenderTableRow extends AbstractRenderObject implements
		VerticalObject {
	private final TableRow mRow;
	private int mTop;

	public RenderTableRow(TableRow row) {
		super();
		mRow = row;
	}

	void addSelectionRect(CPRange sel, List<Rect> rects, WordDoc wordDoc,
			WordImageLoader imgLoader) {
		if (intersects(sel)) {
			// cells to iterate.
			List<TableCell> hitCells = new ArrayList<TableCell>();

			for (TableCell cell : mRow.cells()) {
				if (cell.intersects(sel)) {
					hitCells.add(cell);
				}
			}

			List<Rect> subRects = new ArrayList<Rect>();

			// Continuation cells are skipped because their area is covered by the chain head's
			// full-height cell.
			for (TableCell cell : hitCells) {
				if (!cell.verticalMergeContinue()) {
					RenderTableCell renderCell = cell.renderer();
					if (cell.intersects(sel)) {
						renderCell.addSelectionRect(sel, subRects, wordDoc,
								imgLoader);
					} else {
						// make a selection for whole cell.
						subRects.add(new Rect(0, 0, renderCell.width(),
								renderCell.height()));
					}

					if (!subRects.isEmpty()) {
						for (Rect r : subRects) {
							// offset by left to the row.
							r.offset(renderCell.left(), 0);
						}
						rects.addAll(subRects);
						subRects.clear();
					}
				}
			}

		}
	}

	@Override
	public int start() {
		return this.mRow.start();
	}

	@Override
	public int end() {
		return this.mRow.end();
	}

	@Override
	public void offset(int amount) {
		this.mRow.offset(amount);

		for (TableCell cell : this.mRow.cells()) {
			RenderTableCell renderCell = cell.renderer();
			renderCell.offset(amount);
		}
	}

	void setTop(int top) {
		mTop = top;
	}

	@Override
	public int top() {
		return mTop;
	}

	@Override
	public int bottom() {
		return top() + height();
	}

	@Override
	public void setHeight(int height) {
		// The row's minimum height wins over a smaller measured height, and every cell in the row
		// gets the same height.
		int minH = UnitUtils.rowHeightToPixels(this.mRow.rawMinHeight());
		height = Math.max(minH, height);

		super.setHeight(height);

		// every cell of the row gets the row height.
		for (TableCell cell : mRow.cells()) {
			RenderTableCell renderCell = cell.renderer();
			renderCell.setHeight(height);
		}
	}

	@Override
	public void draw(Canvas canvas, TextPaint paint, WordDoc wordDoc,
			WordImageLoader imgLoader) {
		for (TableCell cell : mRow.cells()) {
			RenderTableCell renderCell = cell.renderer();
			renderCell.draw(canvas, paint, wordDoc, imgLoader);
			// Cells are drawn left to right by translating the canvas, which stays translated by
			// the row width afterwards.
			canvas.translate(renderCell.width(), 0);
		}
	}

	void drawBorders(Canvas canvas, Paint paint) {
		for (TableCell cell : mRow.cells()) {
			RenderTableCell renderCell = cell.renderer();
			renderCell.drawBorders(canvas, paint);
			canvas.translate(renderCell.width(), 0);
		}
	}

	@Override
	public void layout(WordDoc wordDoc, WordImageLoader imgLoader) {
		// dx & dy.
		int rowWidth = 0;
		int rowHeight = 0;

		// contains all cells which are vertical merge last.
		List<TableCell> verticalMergeLastCells = new ArrayList<TableCell>();

		// layout the cell and make the left & top for each cell.
		for (TableCell cell : mRow.cells()) {
			RenderTableCell renderCell = cell.renderer();

			RenderTable renderTable = this.mRow.table().renderer();
			// grid index of the cell, compute cell width.
			int cellWidth = renderTable.computeGridWidth(cell.gridIndex(),
					cell.gridSpan());
			// set left & width of the cell.
			renderCell.setLeft(rowWidth);
			renderCell.setWidth(cellWidth);

			renderCell.layout(wordDoc, imgLoader);
			rowWidth += renderCell.width();

			// Cells inside a merge chain other than the last do not set the row height; the
			// chain's height is charged to its last row.
			if (!cell.verticalMerge() || cell.verticalMergeLast()) {
				// now cell's height is known.
				// construct the cell height for single cell.
				int cellHeight = renderCell.clientHeight();
				if (cell.verticalMergeLast()) {
					verticalMergeLastCells.add(cell);
					// sub the head cell's height by each cell's height.

					// NOTE: now verticalMergeChain() looks like this:
					// - - - *
					// for the last element, it will be the 'body' element
					// which determines the height of the table, eg. the height
					// of the head element.

					// now, cellHeight will include all cells belongs to the
					// vertical merge chain.
					List<TableCell> chain = cell.verticalMergeChain();
					int size = chain.size();
					int sumH = 0;
					// first work out the cells' total heights except the 'body'
					// element.
					for (int i = 0; i < size - 1; ++i) {
						TableCell aboveCell = chain.get(i);
						// we should use rows's height
						TableRow aboveRow = aboveCell.row();
						sumH += aboveRow.renderer().height();
					}
					// now set the height for 'body' element.
					TableCell first = AUtils.first(chain);
					// The head's client height minus the rows above gives what the last row must
					// still hold; for example 120 over rows of 40 and 30 leaves 50, floored at 0.
					cellHeight = first.renderer().clientHeight() - sumH;
					cellHeight = Math.max(0, cellHeight);
				}

				rowHeight = Math.max(cellHeight, rowHeight);
			}
		}

		// set the row width.
		setWidth(rowWidth);

		// keep the initial row height to the cells which in a vertical merge
		// chain.
		// do not modify row height for any vertical merge cell.
		setHeight(rowHeight);

		for (TableCell vMergeLastCell : verticalMergeLastCells) {
			List<TableCell> chain = vMergeLastCell.verticalMergeChain();

			// now we can get total height of the row.
			int sumH = 0;
			// sum all cells' heights include the 'body' element.
			for (TableCell cell : chain) {
				sumH += cell.renderer().height();
			}
			// now set the height for 'body' element.
			TableCell first = AUtils.first(chain);
			// The head cell is then stretched to the sum of the chain's cell heights so its
			// background and borders cover the merged block.
			first.renderer().setHeight(sumH);
		}
	}
}
