package com.lanrobex.sdk.view.excel.drawer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lanrobex.sdk.view.excel.view.TableView;

/** Draws one cell of the table: its background, then its content, in the cell's rectangle. */
public interface CellDrawer {

	/**
	 * Called before draw, so the content is painted over the fill.
	 */
	void drawBackground(Canvas canvas, Paint paint, Rect rect);

	void draw(Canvas canvas, Paint paint, Rect rect, TableView tableView);

	/** The cell's text as shown (copied with the selection), or null. */
	CharSequence getText();
}
