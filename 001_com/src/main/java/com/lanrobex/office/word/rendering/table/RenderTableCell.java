/*
 * Lays out, draws and hit-tests the content of one table cell. layout() builds a web-style
 * WordLayout over the cell's character range, using the width given by setWidth, and records a
 * client height that includes the vertical paddings. Cells that continue a vertical merge are
 * never laid out, so their mLayout stays null and draw() skips them. The row sets the cell's
 * height from outside, and that height drives the background, the borders and vertical alignment.
 * Cursor, selection and hit-test coordinates move between cell space and layout space by the left
 * padding and an alignment-dependent vertical offset.
 */
package com.lanrobex.office.word.rendering.table;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lanrobex.office.wio.util.UnitUtils;
import com.lanrobex.office.word.content.CPRange;
import com.lanrobex.office.word.content.TableCell;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.AbstractRenderObject;
import com.lanrobex.office.word.rendering.TextPaint;
import com.lanrobex.office.word.rendering.WordLayout;
import com.lanrobex.office.word.rendering.paragraph.RenderParagraph;
import com.lanrobex.office.word.view.Selection;
import com.lanrobex.office.word.view.WordImageLoader;

import java.util.List;

public class RenderTableCell extends AbstractRenderObject {
	private final boolean DEBUG_LAYOUT = false;
	private final boolean DEBUG_DRAW = false;

	private final TableCell mCell;
	private WordLayout mLayout;
	private int mLeft;
	/**
	 * Guards layout(), so setWidth must be called first or layout throws IllegalStateException.
	 */
	private boolean mWidthSet = false;
	// this will include top bottom padding. NOT horizontal padding.
	private int mClientHeight;
	// cell paddings
	private Rect mPaddings = new Rect();

	public RenderTableCell(TableCell cell) {
		mCell = cell;
	}

	public WordLayout wordLayout() {
		return this.mLayout;
	}

	public TableCell tableCell() {
		return this.mCell;
	}

	void getCursorLine(int cp, Rect line, WordDoc wordDoc,
			WordImageLoader imgLoader) {
		// If cp lies outside this cell, the passed rect is left untouched.
		if (contains(cp)) {

			// return results relative to this cell.
			mLayout.getCursorLine(cp, line, wordDoc, imgLoader);
			// offset by left & top to this cell.
			line.offset(computeLayoutHorizontalTranslation(),
					computeLayoutVerticalTranslation());
		}
	}

	void addSelectionRect(CPRange sel, List<Rect> rects, WordDoc wordDoc,
			WordImageLoader imgLoader) {
		if (intersects(sel)) {
			// whether the range fully contains the cell?
			if (sel.containsAll(start(), end())) {
				// A fully covered cell yields one rect over the whole cell, paddings included,
				// with no layout translation applied.
				rects.add(new Rect(0, 0, width(), height()));
			} else {
				// return results relative to this cell.
				mLayout.getSelectionRects(sel, rects, wordDoc, imgLoader);
				// Every rect in the list is shifted here. The row always passes a list that is
				// empty at the call, so only this cell's rects move.
				for (Rect r : rects) {
					// offset by left & top to this cell.
					r.offset(computeLayoutHorizontalTranslation(),
							computeLayoutVerticalTranslation());
				}
			}
		}
	}

	public WordLayout getLayoutForCP(int cp) {
		// Returns the cell's single layout for any cp. It is null before layout or for
		// merge-continue cells.
		return mLayout;
	}

	// NOTE: always compute results relative to current layout instance.
	public RenderParagraph getRenderParagraphForCP(int cp) {
		return mLayout == null ? null : mLayout.getRenderParagraphForCP(cp);
	}

	public void normalizeSelection(Selection sel) {
		this.mLayout.normalizeSelection(sel);
	}

	@Override
	public int start() {
		return this.mCell.start();
	}

	@Override
	public int end() {
		return this.mCell.end();
	}

	@Override
	public void offset(int amount) {
		this.mCell.offset(amount);
		// mLayout is null before layout() and for vertical-merge-continue cells, so only the cell
		// range shifts then.
		if (mLayout != null) {
			this.mLayout.offset(amount);
		}
	}

	// return the cp that relative to current layout instance.
	int getCPForLocation(int x, int y, WordDoc wordDoc, WordImageLoader imgLoader) {
		int localX = x - computeLayoutHorizontalTranslation();
		int localY = y - computeLayoutVerticalTranslation();

		// Requires a laid-out cell, since mLayout is used without a null check.
		return mLayout.getCPForLocation(localX, localY, wordDoc, imgLoader);
	}

	public void setLeft(int left) {
		mLeft = left;
	}

	public int left() {
		return mLeft;
	}

	// NOTE: this will include paddings.
	int clientHeight() {
		return mClientHeight;
	}

	Rect paddings() {
		return mPaddings;
	}

	@Override
	public void draw(Canvas canvas, TextPaint paint, WordDoc wordDoc,
			WordImageLoader imgLoader) {
		if (mLayout != null) {
			paint.setAntiAlias(false);
			drawBackground(canvas, paint);
			paint.setAntiAlias(true);
			canvas.save();

			canvas.translate(computeLayoutHorizontalTranslation(),
					computeLayoutVerticalTranslation());
			drawContents(canvas, paint, wordDoc, imgLoader);

			boolean drawLayoutBounds = false;

			if (drawLayoutBounds) {
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(0f);
				paint.setColor(Color.RED);
				canvas.drawRect(0, 0, mLayout.width(), mLayout.height(), paint);
			}
			canvas.restore();
		}
	}

	private void drawBackground(Canvas canvas, TextPaint paint) {
		// With a global color in force, neither the back color nor the shade overlay is painted.
		if (!paint.useGlobalColor) {
			int w = width();
			int h = height();
			int backColor = mCell.shadeBackColor();
			// draw background color
			paint.setColor(backColor);
			canvas.drawRect(0, 0, w, h, paint);

			int shade = mCell.shadePattern();
			// A positive pattern paints the fore color over the back color at an alpha taken from
			// the table. For example, shade 4 gives (int)(0.20f * 255) = 51. Patterns at or beyond
			// the table length draw only the back color.
			if (shade > 0) {
				float[] alphaMap = { 0.0f, 1.00f, 0.05f, 0.10f, 0.20f, 0.25f,
						0.30f, 0.40f, 0.50f, 0.60f, 0.70f, 0.75f, 0.80f, 0.90f,
						0.30f, 0.30f, 0.30f, 0.30f, 0.30f,
						// 19-23
						0.75f, 0.15f, 0.15f, 0.15f, 0.15f,
						// 24-25
						0.40f, 0.15f,
						// 26-34
						0, 0, 0, 0, 0, 0, 0, 0, 0,
						// 35-61
						0.25f, 0.75f, 0.125f, 0.15f, 0.175f, 0.225f, 0.275f,
						0.325f, 0.35f, 0.375f, 0.425f, 0.45f, 0.475f, 0.525f,
						0.55f, 0.575f, 0.625f, 0.65f, 0.675f, 0.725f, 0.775f,
						0.825f, 0.85f, 0.875f, 0.925f, 0.95f, 0.975f };

				if (shade < alphaMap.length) {
					int foreColor = mCell.shadeForeColor();
					paint.setColor(foreColor);
					paint.setAlpha((int) (alphaMap[shade] * 255));
					canvas.drawRect(0, 0, w, h, paint);
				}
			}
		}
	}

	private int computeLayoutHorizontalTranslation() {
		Rect paddings = paddings();
		return paddings.left;
	}

	/**
	 * Worked example: height 100, paddings top 5 and bottom 5, layout height 40 gives innerH 90.
	 * CENTER yields 5 + 25 = 30, BOTTOM yields 5 + 50 = 55, and any other alignment stays at 5. A
	 * layout taller than innerH gives an offset above the top padding.
	 */
	private int computeLayoutVerticalTranslation() {
		Rect paddings = paddings();

		int ty = paddings.top;
		int layoutH = mLayout.height();
		int innerH = height() - paddings.top - paddings.bottom;

		TableCell.VerticalAlign valign = mCell.verticalAlign();

		if (valign == TableCell.VerticalAlign.CENTER) {
			ty = ty + (innerH - layoutH) / 2;
		} else if (valign == TableCell.VerticalAlign.BOTTOM) {
			ty = ty + (innerH - layoutH);
		}

		return ty;
	}

	private void drawContents(Canvas canvas, TextPaint paint, WordDoc wordDoc,
			WordImageLoader imgLoader) {
		canvas.save();
		mLayout.draw(canvas, paint, wordDoc, imgLoader,
				mCell.nestingLevel(), mCell);
		canvas.restore();

	}

	void drawBorders(Canvas canvas, Paint paint) {

		int w = width();
		int h = height();
		// list: left top right bottom.
		boolean[] drawList = { true, true, true, true };
		boolean singleBorderLine = true;
		if (singleBorderLine) {
			if (mCell.verticalMergeFirst()) {
				drawList[3] = false;
			} else if (mCell.verticalMergeContinue()) {
				drawList[1] = false;
				drawList[3] = false;
			}

			if (mCell.verticalMergeLast()) {
				drawList[3] = true;
			}
		}

		// assume current version only takes single border line, set width to 0.
		paint.setStrokeWidth(0f);

		if (drawList[0]) {
			// draw left.
			TableCell.Border.NIL.draw(canvas, 0, 0, 0, h, paint);
		}
		if (drawList[1]) {
			// draw top.
			TableCell.Border.NIL.draw(canvas, 0, 0, w, 0, paint);
		}
		if (drawList[2]) {
			// draw right.
			TableCell.Border.NIL.draw(canvas, w, 0, w, h, paint);
		}
		if (drawList[3]) {
			// draw bottom.
			TableCell.Border.NIL.draw(canvas, 0, h, w, h, paint);
		}
	}

	@Override
	public void setWidth(int width) {
		super.setWidth(width);
		mWidthSet = true;
	}

	@Override
	public void layout(WordDoc wordDoc, WordImageLoader imgLoader) {
		if (mWidthSet) {
			int cellWidth = width();
			// The chain's first cell carries the height for the merged area, and the row later
			// resizes it to the sum of the chain's heights. mClientHeight stays 0 here.
			if (mCell.verticalMergeContinue()) {
				// we do not need to layout text, eg. contain only one text line
				// etc.
				// the height of cell will be right amount when layout the first
				// cell.
			} else {
				// create layout
				mLayout = WordLayout
						.newWebLayout(mCell.start(), mCell.end(), mCell.nestingLevel());

				// The end-mark width is reserved so the paragraph mark fits inside the cell. For
				// example, width 200 with paddings 8 and 8 and a mark of 10 gives an inner width
				// of 174.
				int endMarkWidth = imgLoader.getParagraphEndMark()
						.getIntrinsicWidth();

				Rect rawPaddings = mCell.rawPaddings();
				// Converts the raw paddings into the reused mPaddings rect, which all translation
				// methods read.
				UnitUtils.cellPaddingsToPixels(rawPaddings, mPaddings);

				// get client width after deduced paddings.
				Rect paddings = paddings();

				int innerWidth = cellWidth - paddings.left - paddings.right
						- endMarkWidth;

				mLayout.setWidth(innerWidth);
				try {
					mLayout.layout(wordDoc, imgLoader);
				} catch (InterruptedException e) {
				}

				// padding treated as part of client height.
				// used by other components only.
				mClientHeight = mLayout.height() + paddings.top
						+ paddings.bottom;
			}
		} else {
			throw new IllegalStateException(
					"Width must be set via setWidth(float width) before layout().");
		}
	}
}
